package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ForwardOfficeResultAction for each value it receives; ForwardOfficeResultAction puts the value into the
 * outer's officeEvent.
 */
class OfficeResultObserver(val outer: OfficeResultObserver.Outer) : Observer<Resource<*>> {
    interface Outer {
        val officeEvent: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ForwardOfficeResultAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
