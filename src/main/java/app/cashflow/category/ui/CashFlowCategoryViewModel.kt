/*
 * Holds two repository live data sources, each built on first access through a synchronized lazy
 * and reused afterwards.
 */
package app.cashflow.category.ui

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository

class CashFlowCategoryViewModel(val cashFlowRepository: CashFlowRepository) : ViewModel() {

    val categoriesLazy = lazy { cashFlowRepository.getCategoryResponse() }
    val typesLazy = lazy { cashFlowRepository.getCategoryResponseMain() }

}
