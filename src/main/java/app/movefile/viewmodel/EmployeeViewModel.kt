/*
 * Gives MoveFileFragment the folder-listing result it observes, the current employee, and
 * openFolder, which asks the repository to load one folder's contents.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions
import co.evnero.bossemployee.data.response.Employee

class EmployeeViewModel(val fileRepository: FileActions) : ViewModel() {

    val employeeLookup by lazy {
        fileRepository.sharedFilesResult
    }
    val employee: Employee?
        get() = fileRepository.employee

    fun openFolder(parentFileID: String) {
        fileRepository.loadFolder(parentFileID)
    }
}
