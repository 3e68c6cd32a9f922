package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs LocalSaveAction for each value it receives; LocalSaveAction puts the value into the
 * outer's localStore.
 */
class SaveScope(val outer: SaveScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val localStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            LocalSaveAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
