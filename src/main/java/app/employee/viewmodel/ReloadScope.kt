package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs RemoteDeleteAction for each value it receives; RemoteDeleteAction puts the value into the
 * host's remoteStore.
 */
class ReloadScope(val `$this`: ReloadScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val remoteStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            RemoteDeleteAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
