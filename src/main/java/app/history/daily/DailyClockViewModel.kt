package app.history.daily

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class DailyClockViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {
    /**
     * The company is read on first access to the value, and the result is kept for the life of
     * this ViewModel.
     */
    val companyLazy = lazy { historyRepository.company }

    val dailyLog by lazy { historyRepository.getDailyLog() }

    fun getCompanyName() = historyRepository.company?.companyName

    /**
     * No result is returned; the history loads through the repository.
     */
    fun loadHistory(fromDate: String, toDate: String, isShowDaily: String) {
        historyRepository.fetchDailyLog(fromDate, toDate, isShowDaily)
    }
}
