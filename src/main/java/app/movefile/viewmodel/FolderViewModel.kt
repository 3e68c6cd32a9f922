/*
 * Exposes the repository's move and copy status results, each read lazily on first access.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

class FolderViewModel(val fileRepository: FileActions) : ViewModel() {

    val folders by lazy {
        fileRepository.moveStatusResult
    }
    val files by lazy {
        fileRepository.copyStatusResult
    }
}
