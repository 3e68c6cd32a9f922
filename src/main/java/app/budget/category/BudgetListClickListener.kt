/*
 * Ignores the clicked view and passes its one fixed BudgetList record to the callback.
 */
package app.budget.category

import android.view.View
import co.evnero.bossemployee.data.response.BudgetList

class BudgetListClickListener(
    private val listener: (BudgetList) -> Unit,
    private val budget: BudgetList
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener(budget)
    }
}
