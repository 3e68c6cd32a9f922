package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

/**
 * Exposes the repository's upload, system-file, storage and sharing streams.
 */
class FileMoveViewModel(val fileRepository: FileActions) : ViewModel() {

    val writesLookup = lazy {
        fileRepository.updateStatusResult
    }
    val repositoryWrites = lazy {
        fileRepository.systemFilesResult
    }
    val requestsLookup = lazy {
        fileRepository.iconStatusResult
    }
    val repositoryRequests = lazy {
        fileRepository.fileSharingResult
    }

    /**
     * The nine values go to updateModules unchanged and in this order, so callers must keep the
     * same order.
     */
    fun moveFiles(getClocking: String, getEmployee: String, getAbsence: String
                  , getClaim: String, getBudget: String, getInventory: String
                  , getInvoice: String, getBulletin: String, getTask: String) {
        fileRepository.updateModules(getClocking, getEmployee, getAbsence, getClaim, getBudget
            , getInventory, getInvoice, getBulletin, getTask)
    }
}
