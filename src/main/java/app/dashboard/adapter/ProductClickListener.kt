/*
 * Click handler that forwards the product captured at construction to the callback, ignoring the
 * clicked view.
 */
package app.dashboard.adapter

import android.view.View
import co.evnero.bossemployee.data.response.InvoiceProductResponse

class ProductClickListener(
    private val listener: (InvoiceProductResponse) -> Unit,
    private val product: InvoiceProductResponse
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(product)
    }

}
