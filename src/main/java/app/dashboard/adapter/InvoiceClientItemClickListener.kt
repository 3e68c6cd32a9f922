/*
 * Click handler for dashboard client cards: each click passes the response captured at
 * construction to the stored callback, whichever view triggered it.
 */
package app.dashboard.adapter

import android.view.View
import co.evnero.bossemployee.data.response.InvoiceClientResponse

class InvoiceClientItemClickListener(
    private val response: InvoiceClientResponse,
    holder: DashboardClientAdapter.DashboardClientViewHolder,
    position: Int,
    listener: (InvoiceClientResponse) -> Unit
) : View.OnClickListener {

    private val listener: (InvoiceClientResponse) -> Unit = listener
    override fun onClick(v: View?) {
        listener(response)
    }
}
