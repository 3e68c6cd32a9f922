/*
 * Exposes the repository's create and rename status results, each read lazily on first access.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

class FileListViewModel(val fileRepository: FileActions) : ViewModel() {

    val folderLookup by lazy {
        fileRepository.createStatusResult
    }
    val fileLookup by lazy {
        fileRepository.renameStatusResult
    }
}
