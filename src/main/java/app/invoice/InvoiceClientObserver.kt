/*
 * Receives the result of loading the client list and hides the loading overlay. It then either
 * shows an error dialog or replaces the activity's allClients and clients lists with the returned
 * data and refreshes the empty state.
 */
package app.invoice

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.module.invoice.InvoiceClientActivity

/**
 * Invoice Client Observer
 */
class InvoiceClientObserver<T> constructor(private val activity: InvoiceClientActivity)
    : Observer<T> {

    override fun onChanged(value: T) {
        val resource = value as Resource<*>
        // Null data becomes an empty list, so a success with no data clears both lists.
        val list = (resource.data as List<InvoiceClientResponse>?) ?: run { arrayListOf() }
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (resource.getErrorMessage() != null) {
            val message = resource.getErrorMessage() ?: run { "Failed" }
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.request_error)
            builder.setMessage(message)
            AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
        } else {
            // Both lists get the same items. Clearing them first makes each emission replace the
            // contents rather than append to them.
            activity.allClients.clear()
            activity.clients.clear()
            activity.allClients.addAll(list)
            activity.clients.addAll(list)
            InvoiceClientActivity.refreshEmptyState(activity)
        }
    }

}
