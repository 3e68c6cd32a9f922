/*
 * ViewModel whose summary is fetched from the repository's save status on first access and then
 * reused.
 */
package app.cashflow

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository

class CashFlowViewModel2(val cashFlowRepository: CashFlowRepository): ViewModel() {
    val summary by lazy { cashFlowRepository.getSaveStatus() }
}
