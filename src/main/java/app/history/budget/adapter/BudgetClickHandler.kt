/*
 * Handles clicks for one row by passing its Budget to the adapter's listener, ignoring which view
 * was clicked.
 */
package app.history.budget.adapter

import android.view.View
import co.evnero.bossemployee.data.response.Budget

class BudgetClickHandler internal constructor(
    private val adapter: BudgetAdapter,
    private val budget: Budget
) : View.OnClickListener {

    override fun onClick(view: View?) {
        this.adapter.listener.onBudgetClick(budget)
    }
}
