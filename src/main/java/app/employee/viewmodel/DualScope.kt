package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs DualUpdateAction for each value it receives; DualUpdateAction puts the value into the
 * outer's primaryStore and secondaryStore.
 */
class DualScope(val outer: DualScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val primaryStore: MutableLiveData<Resource<out Nothing?>>
        val secondaryStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            DualUpdateAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
