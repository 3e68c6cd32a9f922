/*
 * Publishes an update result to updateResult. Only when the view model has a selected ID does it
 * refetch, the assessment detail first and the log second; with no selected ID, nothing is
 * refetched.
 */
package app.employee.viewmodel

import app.data.repository.TaskRepository
import app.ext.Resource
import kotlin.jvm.functions.Function0

class ProfileUpdateAction(
    val owner: TaskDetailObserver,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.viewModel.updateResult.setValue(event)
        if (owner.viewModel.getSelectedId() != null) {
            val taskRepository: TaskRepository = owner.taskRepository
            val selectedId: String = owner.viewModel.getSelectedId() ?: ""
            taskRepository.fetchAssessmentDetail(selectedId, owner.viewModel.note ?: "")
            val selectedId2: String = owner.viewModel.getSelectedId() ?: ""
            taskRepository.fetchAssessmentLogForCompany(selectedId2, "", "")
        }
    }
}
