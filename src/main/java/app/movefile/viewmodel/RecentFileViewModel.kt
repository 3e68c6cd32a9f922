/*
 * Exposes the repository's employee list result, read lazily on first access.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

class RecentFileViewModel(val fileRepository: FileActions) : ViewModel() {

    val recentLookup by lazy {
        fileRepository.employeeListResult
    }
}
