package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs CacheUpdateAction for each value it receives; CacheUpdateAction puts the value into the
 * outer's cacheStore.
 */
class CacheScope(val outer: CacheScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val cacheStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            CacheUpdateAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
