package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

/**
 * Exposes the repository's upload, system-file, storage and sharing streams.
 */
class FileMoveViewModel(private val fileRepository: FileActions) : ViewModel() {

    val writesLookup by lazy {
        fileRepository.uploadStatusLiveData
    }
    val repositoryWrites by lazy {
        fileRepository.systemFilesLiveData
    }
    val requestsLookup by lazy {
        fileRepository.storageStatusLiveData
    }
    val repositoryRequests by lazy {
        fileRepository.fileSharingLiveData
    }

    /**
     * The nine values go to createSharing unchanged and in this order, so callers must keep the
     * same order.
     */
    fun moveFiles(getClocking: String, getEmployee: String, getAbsence: String
                  , getClaim: String, getBudget: String, getInventory: String
                  , getInvoice: String, getBulletin: String, getTask: String) {
        fileRepository.createSharing(getClocking, getEmployee, getAbsence, getClaim, getBudget
            , getInventory, getInvoice, getBulletin, getTask)
    }
}
