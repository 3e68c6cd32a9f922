package app.budget.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.budget.BudgetListActivity

/**
 * Swipe-to-refresh reloads through the activity's list refresher.
 */
class BudgetListRefreshListener(private val activity : BudgetListActivity) : SwipeRefreshLayout.OnRefreshListener {
	override fun onRefresh() {
		activity.listState.refresher.refresh()
	}
}
