/*
 * Exposes two assessment streams from HomeDataSource and forwards assessment detail fetches to it.
 * Each lazy property reads the repository on first access and keeps that object for the
 * ViewModel's lifetime.
 */
package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskAssessmentViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region ------------------------------------------------------------------- Assessment Parameter

    val repository: HomeDataSource get() = taskRepository

    val assessmentList by lazy { taskRepository.taskDetail }

    val assessmentHistory by lazy { taskRepository.deleteStatus }

    fun deleteAssessment(assessmentNo: String) {
        taskRepository.fetchAssessmentDetail(assessmentNo)
    }

    /**
     * Reloads the details of one assessment.
     */
    fun loadTaskDetails(assessmentNo: String) {
        taskRepository.fetchAssessmentDetail(assessmentNo)
    }

    //endregion
}
