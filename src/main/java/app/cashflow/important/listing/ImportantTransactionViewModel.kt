package app.cashflow.important.listing

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository

/**
 * Keeps the cash-flow repository and calls getTransactions once, on the first read of lazyData.
 */
class ImportantTransactionViewModel(val cashFlowRepository: CashFlowRepository) : ViewModel() {
    val lazyData by lazy { cashFlowRepository.getTransactions() }
}
