package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs StorageWriteAction for each value it receives; StorageWriteAction puts the value into the
 * outer's storageStore.
 */
class StorageScope(val outer: StorageScope.Outer) : Observer<Resource<out Nothing?>> {
    interface Outer {
        val storageStore: MutableLiveData<Resource<out Nothing?>>
    }

    override fun onChanged(value: Resource<out Nothing?>) {
        try {
            StorageWriteAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
