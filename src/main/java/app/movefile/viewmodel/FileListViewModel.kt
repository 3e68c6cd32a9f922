package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

/**
 * Exposes the repository's share and rename status streams.
 */
class FileListViewModel(private val fileRepository: FileActions) : ViewModel() {

    val folderLookup by lazy {
        fileRepository.shareStatusLiveData
    }
    val fileLookup by lazy {
        fileRepository.renameStatusLiveData
    }
}
