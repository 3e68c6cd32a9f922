/*
 * Turns category results into CashFlowTransactionActivity state. It hides the loading and refresh
 * indicators, shows an error dialog when the result has an error message, and otherwise stores the
 * data as the selected category.
 */
package app.cashflow.transaction

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity

class CategoryObserver<T>(private val activity: CashFlowTransactionActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        val resource = t as Resource<*>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowTransactionRefreshSrl).isRefreshing = false

        val context = activity
        // A null result, or one with neither data nor error, fails silently with no dialog.
        val requestSuccess = if (resource == null || resource.data == null && resource.error == null) {

            false
        } else {
            // Success requires only that errorMessage is null.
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
            // A success with null data leaves selectedCategory unchanged; non-null data that is
            // not CashFlowCategoryData makes the cast throw.
            resource!!.data?.let {
                activity.selectedCategory = it as CashFlowCategoryData?
            }
        }
    }

}
