/*
 * Reacts to a tap on a budget request row from the budget history screen. A request whose status
 * ID is "1" only gets a short toast. Any other status opens a HistoryDetailFragment dialog on the
 * activity's fragment manager, with the status, updater, update time and remarks as its arguments.
 */
package app.budget.history

import android.os.Bundle
import android.widget.Toast
import app.history.HistoryDetailFragment
import app.history.budget.listener.OnBudgetClickListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Budget
import co.evnero.bossemployee.module.history.budget.BudgetHistoryActivity

class BudgetApprovalHandler(val activity: BudgetHistoryActivity) : OnBudgetClickListener {
    override fun onBudgetClick(budget: Budget) {
        // Pending requests have no detail yet; otherwise show the request detail
        if (budget.requestStatusID == "1") {
            Toast.makeText(
                activity,
                activity.getString(R.string.this_request_is_yet),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // These four keys are the argument names the detail dialog receives, and the update
            // fields are stored as "approvedBy" and "approvedOn". A null field is stored as a null
            // string under its key.
            val bundle = Bundle()
            bundle.putString("status", budget.requestStatusID)
            bundle.putString("approvedBy", budget.updateBy)
            bundle.putString("approvedOn", budget.updateOn)
            bundle.putString("remark", budget.remarks)

            val dialog = HistoryDetailFragment().apply { arguments = bundle }
            // A null tag means the dialog is shown without a tag, so it cannot later be found by
            // tag.
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
