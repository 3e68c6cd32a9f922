/*
 * Shows each InvoiceClientResponse as a row with an initial, the company and person names, and,
 * when the client has unpaid invoices, their count and summed balance. Taps reach the constructor
 * callback through an InvoiceClientClickListener that carries the bound item.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import kotlinx.android.synthetic.main.layout_invoice_client_item.view.*

class InvoiceClientAdapter(val list: List<InvoiceClientResponse>, private val listener: (InvoiceClientResponse) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class InvoiceClientViewHolder(val context: Context, val v: View) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = list.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_invoice_client_item, parent, false)
        return InvoiceClientViewHolder(context, itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches onCreateViewHolder, the only place holders for this adapter are made.
        val item = (holder as InvoiceClientViewHolder)
        val response = list[position]
        item.itemView.apply {

            imgRl.setVisible()

            // A null company name leaves the initial null. A non-null name must have at least one
            // character for substring(0, 1).
            initialTv.text = response.companyClientName?.substring(0,1)
            companyNameTv.text = response.companyClientName
            clientNameTv.text = response.companyClientPersonName

            // Unpaid means isPaid equals the string "0". A null invoiceList becomes empty and
            // takes the else branch.
            val unpaidInvoices = response.invoiceList?.filter { it.isPaid == "0" }.orEmpty()
            if (unpaidInvoices.isNotEmpty()) {
                unpaidLl.setVisible()
                unpaidTv.text = "${unpaidInvoices.size} ${item.context.getString(R.string.unpaid)}"
                var total = 0.0
                unpaidInvoices.forEach {
                    // Null balances add 0: balances 120.5 and null give a total of 120.5, and the
                    // count text reads "2 " plus the unpaid string.
                    total += (it.balance?.toDouble() ?: 0.0)
                }
                amountTv.text = AppHelper.formatCurrency(item.context, total.toString())
            } else {
                // Rows are recycled, so both branches set unpaidLl. Otherwise a reused row could
                // keep the previous client's unpaid block.
                unpaidLl.setGone()
            }

            setOnClickListener(InvoiceClientClickListener(listener, response))
        }
    }
}
