package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostDeleteAction(val owner: StorageObserver, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        // Publishes the delete status first, then requests the task log, passing an empty string for a
        // null sessionId.
        owner.viewModel.deleteStatusResult.value = value
        owner.taskRepository.fetchAssessmentLogForCompany(owner.viewModel.sessionId ?: "", "", "")
    }
}
