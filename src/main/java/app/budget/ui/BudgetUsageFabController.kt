/*
 * Shows or hides the add FloatingActionButton of BudgetUsageActivity from an OnToggleListener
 * callback: true shows it and false hides it, through the Material button's own animated show and
 * hide.
 */
package app.budget.ui

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetUsageActivity
import app.budget.listener.OnToggleListener
import com.google.android.material.floatingactionbutton.FloatingActionButton

internal class BudgetUsageFabController(private val activity: BudgetUsageActivity) : OnToggleListener {
    override fun onToggled(action: Boolean) {
        if (action) {
            activity.findViewById<FloatingActionButton>(R.id.addFab).show()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
        }
    }
}
