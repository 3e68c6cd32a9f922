package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostCopyAction for each value it receives; PostCopyAction puts the value into the
 * outer's copyResult.
 */
class CopyOwner(val outer: CopyOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val copyResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostCopyAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
