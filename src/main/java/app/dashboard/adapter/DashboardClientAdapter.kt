/*
 * Binds a fixed list of InvoiceClientResponse items into square dashboard cards and reports a
 * tapped card through the constructor callback. onCreateViewHolder pairs each inflated card with
 * the parent's context in DashboardClientViewHolder. onBindViewHolder then uses that context to
 * size the card, picks a background by position and fills the name and phone fields.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPx
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import kotlinx.android.synthetic.main.layout_invoice_dashboard_client_item.view.*

class DashboardClientAdapter(val list: List<InvoiceClientResponse>, private val listener: (InvoiceClientResponse) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Keeps the inflating parent's context so onBindViewHolder can convert the card margin without
    // reaching back into the parent.
    class DashboardClientViewHolder(val context: Context, val v: View) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = list.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_invoice_dashboard_client_item, parent, false)
        return DashboardClientViewHolder(context, itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DashboardClientViewHolder;
        // any other holder type would throw ClassCastException here.
        val item = (holder as DashboardClientViewHolder)
        val response = list[position]
        item.itemView.apply {

            // Square card, half the screen width minus a margin
            clientCv.layoutParams.apply {
                // Integer math: with widthPixels 1080 and a converted margin of 104, each side is
                // 540 - 104 = 436 px. The metrics are the whole device's, not the parent's.
                width = Resources.getSystem().displayMetrics.widthPixels / 2 - 38f.dpToPx(item.context).toInt()
                height = Resources.getSystem().displayMetrics.widthPixels / 2 - 38f.dpToPx(item.context).toInt()
            }

            val colors = listOf(R.drawable.bg_invoice_client_blue, R.drawable.bg_invoice_client_blue_green, R.drawable.bg_invoice_client_green, R.drawable.bg_invoice_client_orange, R.drawable.bg_invoice_client_purple, R.drawable.bg_invoice_client_red)
            // Backgrounds cycle every six rows: position 7 gives 7 % 6 = 1, the blue-green
            // background.
            clientLl.setBackgroundResource(colors[position % colors.size])

            clientNameTv.text = response.companyClientName
            personNameTv.text = response.companyClientPersonName
            clientPhoneTv.text = response.companyClientPhone

            // A new listener is set on each bind, so a recycled card reports the client it
            // currently shows.
            setOnClickListener(InvoiceClientItemClickListener(response, item, position, listener))
        }
    }

}
