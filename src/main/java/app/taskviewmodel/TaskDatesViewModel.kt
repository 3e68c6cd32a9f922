package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskDatesViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region --------------------------------------------------------------------------------- Dates

    fun loadDateRange(fromDate: String, toDate: String) {
        taskRepository.loadDateRange(fromDate, toDate)
    }

    /**
     * Fetched once on first read; calling loadDateRange afterwards does not re-run getDateRange().
     */
    val dateRange by lazy { taskRepository.getDateRange() }

    //endregion
}
