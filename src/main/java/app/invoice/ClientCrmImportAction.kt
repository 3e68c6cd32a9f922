/*
 * Turns a chosen CRM company into the start of a new invoice client. It serializes the company to
 * JSON under "clientCrm", opens the client manage screen and closes the import screen.
 */
package app.invoice

import android.content.Intent
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.module.invoice.InvoiceClientImportCrmActivity
import co.evnero.bossemployee.module.invoice.InvoiceClientManageActivity
import com.google.gson.Gson

/**
 * Client CRM action invoker
 * and navigate to Invoice Client Manage Activity
 */
class ClientCrmImportAction(private val activity: InvoiceClientImportCrmActivity)
    : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        // The cast throws ClassCastException for any value that is not a LeadCompany.
        val companyCrm = value as LeadCompany
        activity.startActivity(Intent(activity, InvoiceClientManageActivity::class.java)
            .putExtra("clientCrm", Gson().toJson(companyCrm))
        )
        activity.finish()
    }

}
