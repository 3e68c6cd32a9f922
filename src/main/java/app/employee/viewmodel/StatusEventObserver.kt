package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ForwardStatusAction for each value it receives; ForwardStatusAction puts the value into the
 * outer's statusEvent.
 */
class StatusEventObserver(val outer: StatusEventObserver.Outer) : Observer<Resource<*>> {
    interface Outer {
        val statusEvent: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ForwardStatusAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
