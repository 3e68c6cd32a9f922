package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.repository.TaskRepository
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostDeleteAction for each result: PostDeleteAction publishes it on the view model's
 * deleteStatusResult and then updates the task through taskRepository.
 */
class StorageObserver(val viewModel: StorageObserver.ViewModel, val taskRepository: TaskRepository) : Observer<Resource<StatusResponse>> {
    interface ViewModel {
        val deleteStatusResult: MutableLiveData<Resource<StatusResponse>?>
        val sessionId: String?
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostDeleteAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
