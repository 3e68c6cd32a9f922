package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ReloadAction for each value it receives; ReloadAction puts the value into the
 * host's syncStore, then reloads, syncs and refreshes.
 */
class SyncScope(val `$this`: SyncScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val syncStore: MutableLiveData<Resource<out Nothing?>>
        fun reloadAll()
        fun syncAll()
        fun refreshAll()
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            ReloadAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
