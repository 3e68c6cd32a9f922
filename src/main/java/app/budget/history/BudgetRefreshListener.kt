/*
 * Re-requests budgets when the user pulls to refresh, using the activity's current date range.
 */
package app.budget.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.history.budget.BudgetHistoryActivity

class BudgetRefreshListener(activity: BudgetHistoryActivity) : SwipeRefreshLayout.OnRefreshListener {
    private val activity: BudgetHistoryActivity = activity

    override fun onRefresh() {
        // The spinner is cleared by BudgetObserver when the result arrives, not here.
        activity.viewModel.loadBudgets(activity.fromDate, activity.toDate)
    }
}
