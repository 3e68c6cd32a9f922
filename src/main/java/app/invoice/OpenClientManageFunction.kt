/*
 * Opens InvoiceClientManageActivity from the dashboard for the tapped client. The client is sent
 * as Gson JSON in the "Client" extra.
 */
package app.invoice

import android.content.Intent
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.module.invoice.InvoiceClientManageActivity
import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity
import com.google.gson.Gson

class OpenClientManageFunction(private val activity: InvoiceDashboardActivity) : (InvoiceClientResponse) -> Unit {
    override fun invoke(client: InvoiceClientResponse) {
        activity.startActivity(Intent(activity, InvoiceClientManageActivity::class.java).apply {
            // A JSON string is used because the response object travels as a string extra.
            putExtra("Client", Gson().toJson(client))
        })
    }
}
