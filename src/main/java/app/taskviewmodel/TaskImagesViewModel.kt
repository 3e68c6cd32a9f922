package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskImagesViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region --------------------------------------------------------------------------- Task Images

    val images by lazy { taskRepository.getImages() }

    val imageCount by lazy { taskRepository.getImageCount() }

    /**
     * Loaded from getTaskDetails(); like every lazy value here, it is fetched once on first read.
     */
    val assessments by lazy { taskRepository.getTaskDetails() }

    val summaries by lazy { taskRepository.getSummaries() }

    val progresses by lazy { taskRepository.getProgresses() }

    //endregion
}
