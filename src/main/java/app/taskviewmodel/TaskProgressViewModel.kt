package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskProgressViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region Progress Details

    val progressLive by lazy { taskRepository.updateStatus }

    /**
     * Same repository call as TaskImagesViewModel.assessments, cached after first read.
     */
    val detailsLive by lazy { taskRepository.taskDetail }

    //endregion
}
