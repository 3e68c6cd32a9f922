package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostUploadStatusAction for each value it receives; PostUploadStatusAction puts the value into the
 * outer's uploadStatusResult.
 */
class UploadStatusOwner(val outer: UploadStatusOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val uploadStatusResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostUploadStatusAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
