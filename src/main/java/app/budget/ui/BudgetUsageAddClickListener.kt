/*
 * Click handler that opens BudgetUsageCreateActivity, using the given BudgetUsageActivity as the
 * Intent context; no extras are passed.
 */
package app.budget.ui

import android.content.Intent
import android.view.View
import co.evnero.bossemployee.module.budget.BudgetUsageActivity
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity

internal class BudgetUsageAddClickListener(private val activity: BudgetUsageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, BudgetUsageCreateActivity::class.java))
    }
}
