package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ForwardResultAction for each value it receives; ForwardResultAction puts the value into the
 * outer's resultEvent.
 */
class ResultObserver(val outer: ResultObserver.Outer) : Observer<Resource<*>> {
    interface Outer {
        val resultEvent: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ForwardResultAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
