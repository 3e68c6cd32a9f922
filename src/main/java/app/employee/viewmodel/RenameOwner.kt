package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostRenameAction for each value it receives; PostRenameAction puts the value into the
 * outer's renameResult.
 */
class RenameOwner(val outer: RenameOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val renameResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostRenameAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
