/*
 * Observes a resource of CashFlowCategoryResponse, the result of a category request. Like
 * CategoryDataObserver, it stops the refresh spinner and hides the loading overlay on every
 * update, drops null or empty resources, and shows a dialog for an errorMessage. A valid response
 * is then reported to the user: a dialog carrying data.error unless that field equals "0",
 * otherwise a short toast with data.success.
 */
package app.cashflow.category.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse
import co.evnero.bossemployee.module.cashflow.category.CashFlowCategoryActivity

class CategoryResponseObserver<T>(
    private val activity: CashFlowCategoryActivity
) : Observer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T) {
        val res = t as Resource<CashFlowCategoryResponse>?
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var valid = true
        activity.apply {
            if (res == null || (res.data == null && res.error == null)) valid = false
            else if (res.errorMessage != null) {
                AppUiUtils.showDialogWithButtonListener(
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.request_error)
                        .setMessage(res.errorMessage ?: getString(R.string.failed_to_retrieve_data)),
                    R.string.close,
                    null
                )
                valid = false
            }
        }
        // Unlike CategoryDataObserver, this check runs outside the apply block and stores nothing
        // on the activity.
        if (valid) {
            (if (res?.data?.error != "0") {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(res?.data?.error!!)
            } else {
                Toast.makeText(activity, res?.data?.success, Toast.LENGTH_SHORT)
            }).apply { if (this is AlertDialog.Builder) AppUiUtils.showDialogWithButtonListener(this, R.string.close, null) else (this as Toast).show() }
        }
    }
}
