package app.employee.viewmodel

import app.ext.Resource

class UpdateLocationAction(val owner: AssessmentObserver, val resource: Resource<Any>) : () -> Unit {
    override fun invoke() {
        owner.viewModel.updateStatusLiveData.value = resource
        // A missing task id or remarks becomes an empty string. The task log is requested first and
        // then the task's detail.
        owner.taskRepository.fetchAssessmentLogForCompany(owner.viewModel.selectedTaskId ?: "", "", "")
        owner.taskRepository.fetchAssessmentDetail(owner.viewModel.selectedTaskId ?: "", owner.viewModel.remarks ?: "")
    }
}
