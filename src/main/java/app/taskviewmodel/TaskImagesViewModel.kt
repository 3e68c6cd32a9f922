package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskImagesViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region --------------------------------------------------------------------------- Task Images

    val repository: HomeDataSource get() = taskRepository

    val images by lazy { taskRepository.uploadImage }

    val imageCount by lazy { taskRepository.storageLeft }

    /**
     * Read from the task detail stream; like every lazy value here, it is fetched once on first read.
     */
    val assessments by lazy { taskRepository.taskDetail }

    val summaries by lazy { taskRepository.rejectStatus }

    val progresses by lazy { taskRepository.pendingStatus }

    //endregion
}
