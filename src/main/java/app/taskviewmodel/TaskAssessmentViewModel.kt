package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskAssessmentViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region ------------------------------------------------------------------- Assessment Parameter

    val assessmentList by lazy { taskRepository.taskDetail }

    val assessmentHistory by lazy { taskRepository.deleteStatus }

    /**
     * Not cached: every call reaches the repository, unlike the lazy lists above, which load once.
     */
    fun deleteAssessment(assessmentNo: String) {
        taskRepository.deleteTask(assessmentNo)
    }

    //endregion
}
