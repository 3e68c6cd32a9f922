/*
 * Publishes a save result to saveResult. It then refetches the assessment log and, after that, the
 * assessment detail for the selected ID, substituting empty strings for a missing ID or note.
 */
package app.employee.viewmodel

import app.data.repository.TaskRepository
import app.ext.Resource
import kotlin.jvm.functions.Function0

class ProfileSaveAction(
    val owner: AssessmentListObserver,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.viewModel.saveResult.setValue(event)
        val taskRepository: TaskRepository = owner.taskRepository
        val selectedId: String = owner.viewModel.getSelectedId() ?: ""
        taskRepository.fetchAssessmentLogForCompany(selectedId, "", "")
        val selectedId2: String = owner.viewModel.getSelectedId() ?: ""
        taskRepository.fetchAssessmentDetail(selectedId2, owner.viewModel.note ?: "")
    }
}
