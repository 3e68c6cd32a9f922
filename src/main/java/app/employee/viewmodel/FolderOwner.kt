package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostFolderAction for each value it receives; PostFolderAction puts the value into the
 * outer's folderResult.
 */
class FolderOwner(val outer: FolderOwner.Outer) : Observer<Resource<StatusResponse>> {
    interface Outer {
        val folderResult: MutableLiveData<Resource<StatusResponse>?>
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostFolderAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
