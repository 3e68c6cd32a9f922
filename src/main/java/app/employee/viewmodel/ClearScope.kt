package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs LocalDeleteAction for each value it receives; LocalDeleteAction puts the value into the
 * host's localStore.
 */
class ClearScope(val `$this`: ClearScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val localStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            LocalDeleteAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
