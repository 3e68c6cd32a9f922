package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ForwardLoginResultAction for each value it receives; ForwardLoginResultAction puts the value into the
 * outer's loginEvent.
 */
class LoginResultObserver(val outer: LoginResultObserver.Outer) : Observer<Resource<*>> {
    interface Outer {
        val loginEvent: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ForwardLoginResultAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
