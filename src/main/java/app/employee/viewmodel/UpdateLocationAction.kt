package app.employee.viewmodel

import app.ext.Resource

class UpdateLocationAction(val owner: AssessmentObserver, val resource: Resource<Any>) : () -> Unit {
    override fun invoke() {
        owner.viewModel.updateStatusLiveData.value = resource
        // A missing task id or remarks becomes an empty string. The task is updated first and then
        // deleted.
        owner.taskRepository.updateTask(owner.viewModel.selectedTaskId ?: "", "", "")
        owner.taskRepository.deleteTask(owner.viewModel.selectedTaskId ?: "", owner.viewModel.remarks ?: "")
    }
}
