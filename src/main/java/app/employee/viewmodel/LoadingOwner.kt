package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostLoadingAction for each value it receives; PostLoadingAction puts the value into the
 * outer's loadingResult.
 */
class LoadingOwner(val outer: LoadingOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val loadingResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostLoadingAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
