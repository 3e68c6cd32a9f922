package app.budget.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.budget.BudgetListActivity

/**
 * Swipe-to-refresh reloads the budget requests through the activity's view model.
 */
class BudgetListRefreshListener(private val activity : BudgetListActivity) : SwipeRefreshLayout.OnRefreshListener {
	override fun onRefresh() {
		activity.getViewModel().repository.clearImage()
	}
}
