package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostFileStatusAction for each value it receives; PostFileStatusAction puts the value into the
 * outer's fileStatusResult.
 */
class FileStatusOwner(val outer: FileStatusOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val fileStatusResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostFileStatusAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
