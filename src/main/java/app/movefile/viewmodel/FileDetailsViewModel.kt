/*
 * Holds the folder details and storage-left results from the repository, each fetched on first
 * access, plus an event for refreshing after uploads.
 */
package app.movefile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.FileDetails

class FileDetailsViewModel(val fileRepository: FileActions) : ViewModel() {

    val folderLookup by lazy { fileRepository.fileDetailsResult }
    val detailsLookup by lazy { fileRepository.storageLeftResult }

    /**
     * Fired after a successful upload (see filesharing UploadResultReceiver).
     */
    val refreshEvent = SingleLiveEvent<Any?>()

    /**
     * Returns the same cached LiveData as folderLookup, so observers of either see the same
     * updates.
     */
    fun getFolderLiveData(): LiveData<Resource<FileDetails>?> {
        return folderLookup
    }
}
