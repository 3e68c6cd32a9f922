package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.repository.TaskRepository
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostCreateAction for each result: PostCreateAction publishes it on the view model's
 * createStatusResult and then updates the task through taskRepository.
 */
class TaskListObserver(val viewModel: TaskListObserver.ViewModel, val taskRepository: TaskRepository) : Observer<Resource<StatusResponse>> {
    interface ViewModel {
        val createStatusResult: MutableLiveData<Resource<StatusResponse>?>
        val sessionId: String?
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostCreateAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
