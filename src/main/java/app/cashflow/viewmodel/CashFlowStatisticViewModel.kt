/*
 * Exposes two repository results that are created lazily on first access, and forwards a
 * statistics request to fetchCashFlowCategoryReport with the given filters and a fixed false last
 * argument.
 */
package app.cashflow.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository

class CashFlowStatisticViewModel(val repository: CashFlowRepository) : ViewModel() {
    val wallets by lazy { repository.getCategoryDataLive() }
    val categories by lazy { repository.getMonthlyCategoryStatistics() }

    fun fetchStatistics(fromDate: String, toDate: String, wallets: List<String>?, type: String?, categories: List<String>?) {
        repository.fetchCashFlowCategoryReport(fromDate, toDate, wallets, type, categories, false)
    }
}
