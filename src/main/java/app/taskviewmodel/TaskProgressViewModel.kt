package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskProgressViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region Progress Details

    val progressLive by lazy { taskRepository.updateStatus }

    /**
     * The result of a card rename (editAssessmentDetailv3), cached after first read.
     */
    val detailsLive by lazy { taskRepository.approveStatus }

    /**
     * Renames an existing card (assessment detail).
     */
    fun update(assessmentDetailNo: String, assessmentName: String, assessmentValue: String, remarks: String) {
        taskRepository.editAssessmentDetail(assessmentDetailNo, assessmentName, assessmentValue, remarks)
    }

    /**
     * Adds one card per title to the assessment.
     */
    fun create(assessmentNo: String, titles: List<String>) {
        taskRepository.createAssessmentDetail(assessmentNo, titles)
    }

    //endregion
}
