package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.repository.TaskRepository
import app.ext.Resource

/**
 * Observer that runs ProfileUpdateAction for each result: ProfileUpdateAction publishes it on the view model's
 * updateResult and then updates the task through taskRepository.
 */
class TaskDetailObserver(val viewModel: TaskDetailObserver.ViewModel, val taskRepository: TaskRepository) : Observer<Resource<*>> {
    interface ViewModel {
        val updateResult: MutableLiveData<Resource<*>?>
        fun getSelectedId(): String?
        val note: String?
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ProfileUpdateAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
