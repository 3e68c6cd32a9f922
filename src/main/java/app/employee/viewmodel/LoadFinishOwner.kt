package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs LoadFinishAction for each value it receives; LoadFinishAction puts the value into the
 * outer's loadLive, then updates and finishes loading.
 */
class LoadFinishOwner(val outer: LoadFinishOwner.Outer) : Observer<Resource<*>> {
    interface Outer {
        val loadLive: MutableLiveData<Resource<*>?>
        fun updateLoading()
        fun finishLoading()
    }

    override fun onChanged(value: Resource<*>) {
        try {
            LoadFinishAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
