/*
 * Stores the valid budgets from a budget request result in the activity's budgetList, or shows the
 * resource's error message in a dialog instead when one is set.
 */
package app.budget.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.showDialogWithButtonListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity

class ValidBudgetObserver<T>(
    private val activity: BudgetUsageCreateActivity
) : Observer<T> {
    override fun onChanged(data: T) {
        data as Resource<BudgetRequestResponse>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val context = activity as Context
        // Only a resource carrying data or an error is looked at; an error message is shown instead
        var dataValid = false
        if (data != null && (data.data != null || data.error != null)) {
            if (data.errorMessage != null) {
                val errorMessage =
                    data.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                context.showDialogWithButtonListener(
                    R.string.request_error,
                    errorMessage,
                    btnTextId = R.string.close
                )
            } else {
                dataValid = true
            }
        }

        if (dataValid) {
            val budgetList = data?.data

            // A null response or a null validBudget both leave budgetList empty, replacing any
            // earlier list.
            activity.budgetList = budgetList?.validBudget ?: emptyList()
        }
    }
}
