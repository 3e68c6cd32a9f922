/*
 * Holds the ModuleDataSource that HistoryFragment reads its maintenance modules from.
 */
package app.history

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryViewModel(val historyRepository: ModuleDataSource) : ViewModel() {
}
