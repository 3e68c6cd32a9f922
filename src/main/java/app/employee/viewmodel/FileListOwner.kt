package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.data.response.FileSharing

/**
 * Observer that runs PostFileListAction for each value it receives; PostFileListAction puts the value into the
 * outer's fileListResult.
 */
class FileListOwner(val outer: FileListOwner.Outer) : Observer<Resource<FileSharing>> {
    interface Outer {
        val fileListResult: MutableLiveData<Resource<FileSharing>?>
    }

    override fun onChanged(value: Resource<FileSharing>) {
        try {
            PostFileListAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
