package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.FileSharing

/**
 * Observer that runs PostFileSharingAction for each FileSharing result; PostFileSharingAction puts it into the
 * outer's sharedFilesResult and shareFilesResult.
 */
class FileSharingOwner(val outer: FileSharingOwner.Outer) : Observer<Resource<FileSharing>> {
    interface Outer {
        val sharedFilesResult: MutableLiveData<Resource<FileSharing>?>
        val shareFilesResult: MutableLiveData<Resource<FileSharing>?>
    }

    override fun onChanged(value: Resource<FileSharing>) {
        try {
            PostFileSharingAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
