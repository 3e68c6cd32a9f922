package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.FileActions

/**
 * sharedLookup is the same employees stream as RecentFileViewModel.recentLookup.
 */
class SharedFileViewModel(private val fileRepository: FileActions) : ViewModel() {

    val sharedLookup by lazy {
        fileRepository.employeesLiveData
    }
    val sharedListLookup by lazy {
        fileRepository.deleteStatusLiveData
    }
    val infoLookup by lazy {
        fileRepository.fileDetailsLiveData
    }
}
