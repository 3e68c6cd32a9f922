/*
 * Click handler that ignores the clicked view and hands the response fixed at construction to the
 * callback.
 */
package app.dashboard.adapter

import android.view.View
import co.evnero.bossemployee.data.response.InvoiceClientResponse

class InvoiceClientClickListener(
    private val listener: (InvoiceClientResponse) -> Unit,
    private val response: InvoiceClientResponse
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(response)
    }
}
