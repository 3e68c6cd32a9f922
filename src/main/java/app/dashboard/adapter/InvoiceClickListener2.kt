/*
 * Wraps one invoice and a callback as a View.OnClickListener; every click passes that invoice.
 */
package app.dashboard.adapter

import android.view.View
import co.evnero.bossemployee.data.response.InvoiceResponse

class InvoiceClickListener2 (
    val invoice: InvoiceResponse,
    holder: InvoiceAdapter2.InvoiceHolder,
    val listener: (InvoiceResponse) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener(invoice)
    }
}
