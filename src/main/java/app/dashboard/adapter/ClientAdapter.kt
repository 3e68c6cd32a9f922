/*
 * Shows each client's company name as a one-line text row in a RecyclerView and passes the tapped
 * client to the supplied callback. Every bind overwrites both the row's text and its click
 * listener, so a recycled row never keeps an earlier client.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import kotlinx.android.synthetic.main.layout_list_textonly.view.*

class ClientAdapter(
    private val clients: List<InvoiceClientResponse>,
    private val listener: (InvoiceClientResponse) -> Unit
) : RecyclerView.Adapter<ClientAdapter.ClientViewHolder>() {

    class ClientViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = clients.size

    override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {
        val v = holder.itemView
        val client = clients[position]

        v.itemTv.text = client.companyClientName
        // ClientClickListener holds this client rather than the position, so a tap reports the
        // client the row currently shows.
        v.setOnClickListener(
            ClientClickListener(
                listener,
                client
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder =
        ClientViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_list_textonly, parent, false)
        )

}
