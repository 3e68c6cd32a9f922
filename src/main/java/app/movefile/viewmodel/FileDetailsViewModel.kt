package app.movefile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions
import app.ext.Resource
import co.evnero.bossemployee.data.response.FileDetails

class FileDetailsViewModel(private val fileRepository: FileActions) : ViewModel() {

    val folderLookup by lazy { fileRepository.fileDetailsLiveData }
    val detailsLookup by lazy { fileRepository.storageLeftLiveData }

    /**
     * Returns the same object as folderLookup, so calling this also triggers the lazy lookup.
     */
    fun getFolderLiveData(): LiveData<Resource<FileDetails>> {
        return folderLookup
    }
}
