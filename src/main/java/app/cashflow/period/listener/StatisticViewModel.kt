/*
 * Exposes the repository's category summary and period statistics LiveData, each fetched lazily
 * once. loadStatistics passes its filters to the repository's period report fetch with a final
 * false.
 */
package app.cashflow.period.listener

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository

class StatisticViewModel @JvmOverloads constructor(

val repository: CashFlowRepository) : ViewModel() {

    val summaryLiveData by lazy { repository.getCategoryDataLive() }

    val detailLiveData by lazy { repository.getPeriodStatistics() }

    fun loadStatistics(fromDate: String, toDate: String, type: List<String>?, walletNo:
    String?, excludedWalletNo: List<String>?, format: String) {
        repository.fetchCashFlowPeriodReport(fromDate, toDate, type, walletNo, excludedWalletNo, format, false)
    }

}
