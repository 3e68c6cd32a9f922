/*
 * Click handler for product rows that accepts any RecyclerView.ViewHolder and, on each click,
 * passes the construction-time InvoiceProductResponse to the stored callback.
 */
package app.dashboard.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.data.response.InvoiceProductResponse

class InvoiceProductClickListener(
    private val response: InvoiceProductResponse,
    holder: RecyclerView.ViewHolder,
    position: Int,
    listener: (InvoiceProductResponse) -> Unit
) : View.OnClickListener {

    private val listener: (InvoiceProductResponse) -> Unit = listener
    override fun onClick(v: View?) {
        listener(response)
    }
}
