/*
 * Asks for confirmation before deleting the budget usage shown on BudgetUsageDetailActivity. The
 * dialog cannot be cancelled and has yes and no buttons, each wrapped in a DialogActionListener
 * built with the same titles, context and callback object but a different first argument. The
 * callback's onNegative shows the loading overlay and asks the repository to delete by the usage's
 * request number; onPositive does nothing.
 */
package app.budget.ui

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.budget.viewmodel.BudgetHistoryViewModel
import app.ext.setVisible
import app.feature.config.DualActionListener
import unnamed.DialogActionListener
import app.util.ui.showDialogWithPositiveButton
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetUsageDetailActivity

class DeleteUsageClickListener(private val activity: BudgetUsageDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context: Context = activity

        val listener = object : DualActionListener {
            override fun onPositive() {}

            override fun onNegative() {
                val layout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                layout.setVisible()

                val viewModel = activity.viewModel
                // A null budgetRequestNo throws on !! here, after the overlay has already been
                // made visible, so deleteBudget is never reached.
                val budgetRequestNo = activity.budgetUsage.budgetRequestNo!!

                viewModel.repository.deleteBudget(budgetRequestNo)
            }
        }

        val dialog = AlertDialog.Builder(context)
                .apply {
                    setTitle(context.getString(R.string.delete_usage))
                    setMessage(context.getString(R.string.this_action_cannot_be_undone))
                    setCancelable(false)

                    // The yes button's DialogActionListener gets 0 as its first argument; the no
                    // button below gets 1.
                    setPositiveButton(context.getString(R.string.yes), DialogActionListener(
                            0,
                            R.string.delete_usage,
                            R.string.this_action_cannot_be_undone,
                            context,
                            listener
                    ))
                }

        // The builder is not shown here; it is handed, already configured, to
        // showDialogWithPositiveButton along with the no button text and its listener.
        dialog.showDialogWithPositiveButton(context.getString(R.string.no), DialogActionListener(
                1,
                R.string.delete_usage,
                R.string.this_action_cannot_be_undone,
                context,
                listener
        ))
    }

}
