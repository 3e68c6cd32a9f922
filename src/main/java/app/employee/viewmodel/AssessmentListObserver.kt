package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.repository.TaskRepository
import app.ext.Resource

/**
 * Observer that runs ProfileSaveAction for each result: ProfileSaveAction publishes it on the view model's
 * saveResult and then updates the task through taskRepository.
 */
class AssessmentListObserver(val viewModel: AssessmentListObserver.ViewModel, val taskRepository: TaskRepository) : Observer<Resource<*>> {
    interface ViewModel {
        val saveResult: MutableLiveData<Resource<*>?>
        fun getSelectedId(): String?
        val note: String?
    }

    override fun onChanged(value: Resource<*>) {
        try {
            ProfileSaveAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
