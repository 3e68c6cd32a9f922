/*
 * Handles the result of loading the invoice list. It hides the loading overlay and shows an error
 * dialog when the resource carries an error message. On success it replaces allInvoices and
 * invoices with the returned list and then updates the empty state.
 */
package app.invoice

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceResponse
import co.evnero.bossemployee.module.invoice.InvoiceActivity

/**
 * Invoice List observer
 */
class InvoiceListObserver<T> constructor(private val activity: InvoiceActivity)
    : Observer<T> {

    override fun onChanged(value: T) {
        val resource = value as Resource<*>?
        val list = (resource?.data as List<InvoiceResponse>?) ?: run { arrayListOf() }
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var isSuccess = false
        resource?.let {
            // A null resource, or one with neither data nor error, is treated as neither an error
            // nor a success, so the lists stay unchanged.
            if (it.data != null || it.error != null) {
                when {
                    it.getErrorMessage() != null -> {
                        val message = it.getErrorMessage() ?: run {
                            activity.getString(R.string.failed_to_retrieve_data)
                        }
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.request_error)
                        builder.setMessage(message)
                        AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
                    }
                    else -> isSuccess = true
                }
            }
        }



        // A success with null data still clears both lists, because list defaults to empty.
        if (isSuccess) {
            activity.allInvoices.clear()
            activity.invoices.clear()
            activity.allInvoices.addAll(list)
            activity.invoices.addAll(list)
            InvoiceActivity.updateEmptyState(activity)
        }
    }

}
