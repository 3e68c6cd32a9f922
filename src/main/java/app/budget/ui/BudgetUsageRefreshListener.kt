/*
 * Pull-to-refresh on BudgetUsageActivity calls reset on the view model's repository;
 * BudgetUsageResponseObserver turns the refresh spinner off.
 */
package app.budget.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.budget.BudgetUsageActivity

internal class BudgetUsageRefreshListener(private val activity: BudgetUsageActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.repository.reset()
    }
}
