/*
 * Click handler that passes the client it was built with to a callback, ignoring the clicked view.
 */
package app.dashboard.adapter

import android.view.View
import co.evnero.bossemployee.data.response.InvoiceClientResponse

class ClientClickListener(
    private val listener: (InvoiceClientResponse) -> Unit,
    private val client: InvoiceClientResponse
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(client)
    }

}
