package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostCreateAction(val owner: TaskListObserver, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        // Publishes the create status first, then requests the task log, passing an empty string for a
        // null sessionId.
        owner.viewModel.createStatusResult.value = value
        owner.taskRepository.fetchAssessmentLogForCompany(owner.viewModel.sessionId ?: "", "", "")
    }
}
