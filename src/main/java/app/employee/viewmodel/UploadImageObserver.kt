package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.repository.TaskRepository
import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Observer that runs PostUploadAction for each result: PostUploadAction publishes it on the view model's
 * updateStatusResult and then updates the task through taskRepository.
 */
class UploadImageObserver(val viewModel: UploadImageObserver.ViewModel, val taskRepository: TaskRepository) : Observer<Resource<StatusResponse>> {
    interface ViewModel {
        val updateStatusResult: MutableLiveData<Resource<StatusResponse>?>
        val sessionId: String?
    }

    override fun onChanged(value: Resource<StatusResponse>) {
        try {
            PostUploadAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
