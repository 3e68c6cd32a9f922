/*
 * Switches the usage list between reversed and server order, swapping the arrow icon. Its state
 * lives in activity.shouldRefresh, and it reads activity.budgetList, which BudgetDetailObserver
 * sets before attaching this listener.
 */
package app.budget.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetUsage
import co.evnero.bossemployee.module.budget.BudgetListDetailActivity

/**
 * Each tap flips the usage list order and records the new state in shouldRefresh.
 */
class UsageToggleListener(private val activity: BudgetListDetailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.shouldRefresh) {
            // The reversal works on a copy, so budgetList.budgetUsage keeps its server order, and
            // a null usage list becomes empty.
            val listUsage = ArrayList<BudgetUsage>(activity.budgetList.budgetUsage ?: emptyList())
            listUsage.reverse()
            activity.findViewById<RecyclerView>(R.id.usageRv).adapter = activity.createUsageAdapter(listUsage)
            activity.findViewById<TextView>(R.id.latestTv)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward_blue_24dp, 0)
            activity.shouldRefresh = false
        } else {
            // This branch restores the server order, and here budgetUsage must be non-null.
            activity.findViewById<RecyclerView>(R.id.usageRv).adapter = activity.createUsageAdapter(activity.budgetList.budgetUsage!!)
            activity.findViewById<TextView>(R.id.latestTv)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
            activity.shouldRefresh = true
        }
    }

}
