package app.history.viewmodel2

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryViewModel(val historyRepository: ModuleDataSource) : ViewModel() {
    /**
     * loadHistory runs only on first access; later reads reuse that result.
     */
    val historyLazy by lazy { historyRepository.getBranches() }
}
