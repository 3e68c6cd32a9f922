/*
 * Observes a resource holding CashFlowCategoryData for CashFlowCategoryActivity. Every update
 * first stops the swipe refresh spinner and hides the loading overlay, whatever the result. The
 * data is accepted only when the resource is non-null, has data or an error, and has no
 * errorMessage; accepted data is stored in categoryData and refreshAdapter is called. An
 * errorMessage instead shows a request-error dialog.
 */
package app.cashflow.category.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.module.cashflow.category.CashFlowCategoryActivity

class CategoryDataObserver<T>(
    private val activity: CashFlowCategoryActivity
) : Observer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T) {
        val res = t as Resource<CashFlowCategoryData>?
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var valid = true
        activity.apply {
            // A null resource, or one with neither data nor error, is dropped without any message.
            if (res == null || (res.data == null && res.error == null)) valid = false
            else if (res.errorMessage != null) {
                AppUiUtils.showDialogWithButtonListener(
                    AlertDialog.Builder(this)
                        .setTitle(R.string.request_error)
                        .setMessage(res.errorMessage ?: getString(R.string.failed_to_retrieve_data)),
                    R.string.close,
                    null
                )
                valid = false
            }
            if (valid) {
                // With error set, errorMessage null and data null, valid stays true, so
                // categoryData becomes null and the adapter is still refreshed.
                categoryData = res?.data
                refreshAdapter()
            }
        }
    }
}
