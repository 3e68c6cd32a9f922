package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs LocalSyncAction for each value it receives; LocalSyncAction puts the value into the
 * outer's localSyncLive.
 */
class LocalSyncOwner(val outer: LocalSyncOwner.Outer) : Observer<Resource<*>> {
    interface Outer {
        val localSyncLive: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            LocalSyncAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
