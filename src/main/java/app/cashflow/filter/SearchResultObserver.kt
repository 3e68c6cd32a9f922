/*
 * Turns each search result emission into screen state for SearchTransactionActivity. It first
 * hides the loading and refresh indicators, then decides whether the request succeeded. On a
 * failure that has an error message, it shows an error dialog. On success, it either shows the
 * empty layout or replaces the activity's transaction list and re-runs its filter.
 */
package app.cashflow.filter

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.search.SearchTransactionActivity
import java.util.ArrayList

class SearchResultObserver<T>(private val activity: SearchTransactionActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        // The unchecked cast means that any emitted value that is not a Resource throws here.
        val resource = t as Resource<*>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Both indicators are cleared on every emission, including null and failed ones, so a
        // failed search never leaves a spinner running.
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowSearchTransactionRefreshSrl).isRefreshing = false

        val context = activity

        // Since && binds tighter than ||, a result counts as failed when it is null or when both
        // data and error are null; otherwise the errorMessage decides.
        val requestSuccess: Boolean = if (resource == null || resource.data == null && resource.error == null) {
            false
        } else {
            // With no errorMessage, the result counts as a success even if only error is set; data
            // may then be null and ends up on the empty layout.
            if (resource.errorMessage == null) {
                true
            } else {
                var msg = resource.errorMessage
                if (msg == null) {
                    msg = context.getString(R.string.failed_to_retrieve_data)
                }

                val dialog = AlertDialog.Builder(context).apply {
                    setTitle(R.string.request_error)
                    setMessage(msg)
                }

                AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)

                false
            }
        }

        if (requestSuccess) {
            // A null or empty collection shows the empty image in place of the list.
            val collection = resource!!.data as Collection<*>?
            if (collection == null || collection.isEmpty()) {
                activity.findViewById<RelativeLayout>(R.id.emptyImageLayout).setVisible()
                activity.findViewById<RecyclerView>(R.id.searchTransactionRv).setGone()
            } else {
                activity.transactions.clear()
                // The element type is taken from the activity's list
                activity.transactions = ArrayList(resource.data as Collection<Nothing>)
                // This runs only after transactions has been replaced, so the filter sees the new
                // results.
                activity.filterTransactions(null)

                activity.findViewById<RelativeLayout>(R.id.emptyImageLayout).setGone()
                activity.findViewById<RecyclerView>(R.id.searchTransactionRv).setVisible()
            }
        }
    }

}
