package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.repository.TaskRepository
import app.ext.Resource

/**
 * Observer that runs NotePostAction for each result: NotePostAction publishes it on the view model's
 * noteResult and then updates the task through taskRepository.
 */
class StatusObserver(val viewModel: StatusObserver.ViewModel, val taskRepository: TaskRepository) : Observer<Resource<*>> {
    interface ViewModel {
        val noteResult: MutableLiveData<Resource<*>?>
        fun getSelectedId(): String?
        val note: String?
    }

    override fun onChanged(value: Resource<*>) {
        try {
            NotePostAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
