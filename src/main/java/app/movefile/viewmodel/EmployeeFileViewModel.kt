/*
 * Exposes repository results and the current company and employee to screens, and passes module
 * settings on to the repository. Each lookup field holds a Lazy object rather than a delegated
 * value, so readers must call .value to reach the repository result, which is fetched once on
 * first access.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.ui.widget.SingleLiveEvent
import app.employee.viewmodel.FileActions
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

class EmployeeFileViewModel(val fileRepository: FileActions) : ViewModel() {

    val topLookup = lazy {
        fileRepository.shareFilesResult
    }
    val detailsLookup = lazy {
        fileRepository.systemFilesResult
    }
    val infoLookup = lazy {
        fileRepository.fileDetailsResult
    }
    val companyLookup = lazy {
        fileRepository.iconStatusResult
    }
    val employeeLookup = lazy {
        fileRepository.fileSharingResult
    }
    /**
     * Read from the repository on every access, not cached here.
     */
    val company: Company?
        get() = fileRepository.company
    val employee: Employee?
        get() = fileRepository.employee

    /**
     * Fired by ResponseObserver after a successful request, once the list reload has started.
     */
    @JvmField val refreshTrigger = SingleLiveEvent<Any?>()

    /**
     * Forwards the nine values to updateModules unchanged and in the same order.
     */
    fun moveFiles(getClocking: String, getEmployee: String,
                  getAbsence: String, getClaim: String,
                  getBudget: String, getInventory: String,
                  getInvoice: String, getBulletin: String, getTask: String) {

        fileRepository.updateModules(getClocking, getEmployee, getAbsence, getClaim, getBudget
            , getInventory, getInvoice, getBulletin, getTask)
    }
}
