/*
 * Click handler that passes the invoice it was built with to a callback; the clicked view is not
 * used.
 */
package app.dashboard.adapter

import android.view.View
import co.evnero.bossemployee.data.response.InvoiceResponse

class InvoiceClickListener(
    private val invoice: InvoiceResponse,
    holder: InvoiceAdapter.InvoiceViewHolder,
    position: Int,
    private val listener: (InvoiceResponse) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(invoice)
    }

}
