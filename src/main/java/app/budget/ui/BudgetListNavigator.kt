/*
 * Starts BudgetListActivity from the given BudgetActivity each time onAction is called, with no
 * extras on the intent.
 */
package app.budget.ui

import android.content.Intent
import app.budget.listener.OnActionListener
import co.evnero.bossemployee.module.budget.BudgetActivity
import co.evnero.bossemployee.module.budget.BudgetListActivity

class BudgetListNavigator(
    private val activity: BudgetActivity, list: ArrayList<Any>
) : OnActionListener {

    override fun onAction() {
        val intent = Intent(activity, BudgetListActivity::class.java)
        activity.startActivity(intent)
    }

}
