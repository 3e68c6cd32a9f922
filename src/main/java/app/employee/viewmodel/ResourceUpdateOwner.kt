package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource

/**
 * Observer that runs ResourceUpdateAction for each value it receives; ResourceUpdateAction puts the value into the
 * repository's resourceLiveData.
 */
class ResourceUpdateOwner(val repository: ResourceUpdateOwner.Repository) : Observer<Resource<*>> {
    interface Repository {
        val resourceLiveData: MutableLiveData<Resource<*>?>
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ResourceUpdateAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
