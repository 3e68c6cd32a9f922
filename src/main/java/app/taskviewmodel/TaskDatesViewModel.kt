package app.taskviewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeDataSource

class TaskDatesViewModel(
    private val taskRepository: HomeDataSource
) : ViewModel() {

    //region --------------------------------------------------------------------------------- Dates

    fun loadDateRange(fromDate: String, toDate: String) {
        taskRepository.fetchAssessmentLogForCompany(fromDate, toDate)
    }

    /**
     * Fetched once on first read; calling loadDateRange afterwards does not re-read the task list.
     */
    val dateRange by lazy { taskRepository.tasks }

    //endregion
}
