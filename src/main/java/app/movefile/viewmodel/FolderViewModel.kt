package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

/**
 * Exposes the repository's move and copy status. Each is looked up on first access.
 */
class FolderViewModel(private val fileRepository: FileActions) : ViewModel() {

    val folders by lazy {
        fileRepository.moveStatusLiveData
    }
    val files by lazy {
        fileRepository.copyStatusLiveData
    }
}
