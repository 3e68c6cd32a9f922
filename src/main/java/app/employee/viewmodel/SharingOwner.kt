package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostSharingAction for each value it receives; PostSharingAction puts the value into the
 * outer's sharingResult.
 */
class SharingOwner(val outer: SharingOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val sharingResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostSharingAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
