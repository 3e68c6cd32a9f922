/*
 * Renders the budget history result delivered through LiveData onto the BudgetHistoryActivity
 * layout. Each delivery first clears the loading panel and the swipe-refresh spinner. It then
 * decides success from the Resource wrapper, and shows an error dialog when the wrapper holds an
 * error message. On success it stores the list on the activity and either shows the no-data image
 * or binds a fresh BudgetAdapter. That adapter reports taps to a BudgetApprovalHandler.
 */
package app.budget.history

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.history.budget.adapter.BudgetAdapter
import app.ext.ViewUtils
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Budget
import co.evnero.bossemployee.module.history.budget.BudgetHistoryActivity
import app.ext.Resource

class BudgetObserver<T>(activity: BudgetHistoryActivity) : Observer<T> {
    private val activity: BudgetHistoryActivity = activity

    override fun onChanged(t: T) {
        // The value is cast to a nullable Resource of Budget lists, so a null delivery takes the
        // "No Body" branch rather than failing here.
        val resource = t as Resource<List<Budget>>?

        // Hide Loading Panel
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // Both indicators are cleared before the outcome is checked, so they stop on failure as
        // well as on success.
        ViewUtils.setGone(loadingRl)

        // Hide Refresh Layout
        activity.findViewById<SwipeRefreshLayout>(R.id.budgetSrl).isRefreshing = false
        // Success needs a non-null resource carrying data or an error, and getErrorMessage must
        // return null. For example, a resource with data and no error message yields true, and a
        // null resource yields false.
        val success: Boolean = if (resource != null && (resource.data != null || resource.error != null)) {
            val errorMessage = resource.getErrorMessage()
            if (errorMessage != null) {
                AppUiUtils.showDialogWithButtonListener(
                    AlertDialog.Builder(activity).apply {
                        setTitle(R.string.request_error)
                        setMessage(
                            resource.getErrorMessage()
                                ?: activity.getString(R.string.failed_to_retrieve_data)
                        )
                    },
                    R.string.close, null
                )
                false // Response Error
            } else {
                true
            }
        } else {
            false // No Body
        }

        if (success) {
            // The list is kept on the activity so the adapter below and other code can read it.
            activity.budgetList = resource!!.data!!
            val budgetList = activity.budgetList
            if (budgetList.isEmpty()) {
                activity.findViewById<ImageView>(R.id.noDataIv).visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.budgetRv).visibility = View.GONE
            } else {
                activity.findViewById<ImageView>(R.id.noDataIv).visibility = View.GONE
                val budgetRv = activity.findViewById<RecyclerView>(R.id.budgetRv)
                budgetRv.visibility = View.VISIBLE
                // A new adapter is built on every successful delivery, replacing the previous one.
                budgetRv.adapter = BudgetAdapter(activity, activity.budgetList, BudgetApprovalHandler(activity))
            }
        }
    }
}
