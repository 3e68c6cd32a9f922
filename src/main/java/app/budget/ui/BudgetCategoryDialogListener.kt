/*
 * Handles a pick in a category dialog: the adapter label at index which goes to categoryTv, and
 * the categories entry at that same index becomes budgetId, so both lists must share order.
 */
package app.budget.ui

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity

internal class BudgetCategoryDialogListener(
        private val activity: BudgetUsageCreateActivity,
        private val categories: List<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.findViewById<TextView>(R.id.categoryTv).text = activity.arrayAdapter.getItem(which)
        activity.budgetId = categories[which]
        dialog.dismiss()
    }
}
