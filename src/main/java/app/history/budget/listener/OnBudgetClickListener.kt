/*
 * Callback through which the budget list reports the Budget of a tapped row.
 */
package app.history.budget.listener

import co.evnero.bossemployee.data.response.Budget

interface OnBudgetClickListener {
    fun onBudgetClick(budget: Budget)
}
