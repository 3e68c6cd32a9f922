package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs SyncWriteAction for each value it receives; SyncWriteAction puts the value into the
 * outer's remoteStore.
 */
class WriteScope(val outer: WriteScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val remoteStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            SyncWriteAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
