package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.ui.widget.SingleLiveEvent
import app.employee.viewmodel.FileActions

/**
 * Exposes the repository's upload, system-file, storage and sharing streams.
 */
class FileMoveViewModel(val fileRepository: FileActions) : ViewModel() {

    val writesLookup = lazy {
        fileRepository.deleteStatusResult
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
     * Fired by ObserverWithActivityResult after a successful request, just before its
     * MultiSelectFileActivity finishes.
     */
    @JvmField val refreshEvent = SingleLiveEvent<Any?>()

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
