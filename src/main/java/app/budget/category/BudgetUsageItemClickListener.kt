/*
 * Ignores the clicked view and passes its fixed BudgetUsage to the callback. It is attached to
 * whole card rows.
 */
package app.budget.category

import android.view.View
import co.evnero.bossemployee.data.response.BudgetUsage

class BudgetUsageItemClickListener(
    private val listener: (BudgetUsage) -> Unit,
    private val usage: BudgetUsage
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener(usage)
    }
}
