package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.repository.TaskRepository
import app.ext.Resource

/**
 * Observer that runs UpdateLocationAction for each result: UpdateLocationAction publishes it on the view model's
 * updateStatusLiveData and then updates the task through taskRepository.
 */
class AssessmentObserver(val viewModel: AssessmentObserver.ViewModel, val taskRepository: TaskRepository) : Observer<Resource<Any>> {
    interface ViewModel {
        val updateStatusLiveData: MutableLiveData<Resource<Any>?>
        val selectedTaskId: String?
        val remarks: String?
    }

    override fun onChanged(value: Resource<Any>) {
        try {
            UpdateLocationAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
