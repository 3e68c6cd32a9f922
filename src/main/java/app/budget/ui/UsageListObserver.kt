/*
 * Stores the budget categories from a request result in the activity, or shows the resource's
 * error message in a dialog instead when one is set.
 */
package app.budget.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.showDialogWithButtonListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetCategories
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity

class UsageListObserver<T>(
    private val activity: BudgetUsageCreateActivity
) : Observer<T> {
    override fun onChanged(data: T) {
        // Only the Resource type is checked at runtime; the list element type is not.
        data as Resource<List<BudgetCategories>>?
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
            val list = data?.data

            // When only error was set, data is null and categories becomes an empty list,
            // replacing any earlier list.
            activity.categories = list ?: emptyList()
        }
    }
}
