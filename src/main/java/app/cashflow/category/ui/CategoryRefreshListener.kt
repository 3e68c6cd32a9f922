package app.cashflow.category.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.cashflow.category.CashFlowCategoryActivity

class CategoryRefreshListener(
    private val activity: CashFlowCategoryActivity
) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * This only reloads the categories; nothing here clears the refresh spinner.
     */
    override fun onRefresh() {
        activity.viewModel.cashFlowRepository.fetchCashFlowCategory()
    }

}
