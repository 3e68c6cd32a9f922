/*
 * A View.OnClickListener that hands its fixed InvoiceProductResponse to the callback on each
 * click, whatever view fired it.
 */
package app.dashboard.adapter

import android.view.View
import co.evnero.bossemployee.data.response.InvoiceProductResponse

class InvoiceProductClickListener2 (val listener: (InvoiceProductResponse) -> Unit, val invoiceProduct: InvoiceProductResponse) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener(this.invoiceProduct)
    }
}
