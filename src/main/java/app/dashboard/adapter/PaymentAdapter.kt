/*
 * Shows payments as rows, each a StringTriple read by position. Third is the date, split into
 * month and day text. Second is the description. First is the amount, formatted as currency with
 * the holder's stored context. A null date or amount leaves those fields empty. Tapping a row
 * passes the whole triple to the callback.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.getDay
import app.ext.getMonth
import app.feature.config.AppHelper
import app.invoice.form.StringTriple
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.layout_invoice_payment_item.view.*

class PaymentAdapter(private val payments: List<StringTriple>, private val onItemClick: (StringTriple) -> Unit) : RecyclerView.Adapter<PaymentAdapter.PaymentHolder>() {
    class PaymentHolder(val context: Context, val v: View) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = payments.size

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        val payment = payments[position]
        // A null third leaves both the month and day fields empty.
        holder.itemView.monthTv.text = payment.third?.getMonth()
        holder.itemView.dayTv.text = payment.third?.getDay()
        holder.itemView.descTv.text = payment.second
        // Only the amount goes through currency formatting; the other fields are shown as stored.
        holder.itemView.amountTv.text = payment.first?.let { AppHelper.formatCurrency(holder.context, it) }

        holder.itemView.setOnClickListener {
            onItemClick(payment)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHolder {
        return PaymentHolder(
            parent.context,
            LayoutInflater.from(parent.context).inflate(R.layout.layout_invoice_payment_item, parent, false)
        )
    }
}
