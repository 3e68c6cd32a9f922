/*
 * Exposes two repository streams for task history: historyList reads closeStatus and historyCount
 * reads taskDetail, each on first access and then cached.
 */
package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskHistoryViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region ----------------------------------------------------------------------------- Task History

    val repository: HomeDataSource get() = taskRepository

    val historyList by lazy { taskRepository.closeStatus }

    val historyCount by lazy { taskRepository.taskDetail }

    //endregion
}
