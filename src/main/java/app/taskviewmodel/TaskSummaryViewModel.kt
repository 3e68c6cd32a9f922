/*
 * Exposes three summary streams from HomeDataSource and passes assessment create and edit requests
 * to it unchanged. details and progress both read doneStatus, and history reads createStatus, each
 * on first access.
 */
package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskSummaryViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region ------------------------------------------------------------------------------- Summary

    val details by lazy { taskRepository.doneStatus }

    val progress by lazy { taskRepository.doneStatus }

    val history by lazy { taskRepository.createStatus }

    fun createAssessment(assessmentTitle: String, assessmentDate: String, targetDate: String, remarks: String) {
        taskRepository.createAssessment(assessmentTitle, assessmentDate, targetDate, remarks)
    }

    /**
     * Takes the same fields as createAssessment, plus the assessmentNo of the existing assessment.
     */
    fun updateAssessment(assessmentNo: String, assessmentTitle: String, assessmentDate: String, targetDate: String, remarks: String) {
        taskRepository.editAssessment(assessmentNo, assessmentTitle, assessmentDate, targetDate, remarks)
    }

    //endregion
}
