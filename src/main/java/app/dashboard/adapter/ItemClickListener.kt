/*
 * Click handler that hands its stored product item to the callback whenever the view is tapped.
 */
package app.dashboard.adapter

import android.view.View
import app.invoice.form.InvoiceProductItem

class ItemClickListener(
    private val listener: (InvoiceProductItem) -> Unit,
    private val item: InvoiceProductItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(item)
    }

}
