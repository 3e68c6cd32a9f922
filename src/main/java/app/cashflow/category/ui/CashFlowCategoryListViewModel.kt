/*
 * Wraps CashFlowRepository for the category list screen. getCategoryNames returns a new list
 * filled from getPermissions for INCOME and from getSelectedIds for any other type. The lazy
 * properties create the repository's live data on first access and reuse it afterwards.
 */
package app.cashflow.category.ui

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType

class CashFlowCategoryListViewModel(val cashFlowRepository: CashFlowRepository) : ViewModel() {

    fun getCategoryData(): CashFlowCategoryData? = cashFlowRepository.getCategoryData()
    fun getCategoryNames(cashFlowTransactionType: CashFlowTransactionType) = arrayListOf<String>().apply {
        if (cashFlowTransactionType == CashFlowTransactionType.INCOME) {
            addAll(cashFlowRepository.getPermissions())
        } else {
            addAll(cashFlowRepository.getSelectedIds())
        }
    }

    val categoryDataLazy = lazy { cashFlowRepository.getCategoryDataLive() }
    val categoryNamesLazy = lazy { cashFlowRepository.getCategoryResponseList() }

}
