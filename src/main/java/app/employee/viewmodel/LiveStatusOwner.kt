package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostLiveStatusAction for each value it receives; PostLiveStatusAction puts the value into the
 * outer's liveStatusResult.
 */
class LiveStatusOwner(val outer: LiveStatusOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val liveStatusResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostLiveStatusAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
