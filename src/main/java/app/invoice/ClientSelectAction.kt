/*
 * Returns a picked client to the calling screen by serializing it to JSON under "clientSelected"
 * as an OK result, then closing the list.
 */
package app.invoice

import android.app.Activity
import android.content.Intent
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.module.invoice.InvoiceManageClientListActivity
import com.google.gson.Gson

/**
 * Client select action
 */
class ClientSelectAction(private val activity: InvoiceManageClientListActivity)
    : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        val client = value as InvoiceClientResponse
        // The result has to be set before finish so that it is delivered with the closing
        // activity.
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("clientSelected", Gson().toJson(client))
        })
        activity.finish()
    }

}
