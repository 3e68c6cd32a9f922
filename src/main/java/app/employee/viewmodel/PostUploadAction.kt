/*
 * When invoked, publishes the status on owner.viewModel.updateStatusResult, then asks
 * owner.taskRepository for the assessment log. It uses an empty string when sessionId is null and
 * empty strings for the other two arguments.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostUploadAction(val owner: UploadImageObserver, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.viewModel.updateStatusResult.value = value
        owner.taskRepository.fetchAssessmentLogForCompany(owner.viewModel.sessionId ?: "", "", "")
    }
}
