/*
 * Exposes the repository's employee list, update status and file details results, each read lazily
 * once on first access.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

class SharedFileViewModel(val fileRepository: FileActions) : ViewModel() {

    val sharedLookup by lazy {
        fileRepository.employeeListResult
    }
    val sharedListLookup by lazy {
        fileRepository.updateStatusResult
    }
    val infoLookup by lazy {
        fileRepository.fileDetailsResult
    }
}
