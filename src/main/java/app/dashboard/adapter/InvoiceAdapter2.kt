/*
 * Binds a list of InvoiceResponse items into rows inflated from layout_invoice_item.
 * onCreateViewHolder inflates each row and stores the parent's context in the holder, and
 * onBindViewHolder uses that context to format currency. Binding fills the date, client, invoice
 * ID, amounts and a status badge. The badge's text and its colors are picked by the same three-way
 * rule on isPaid and the payment list. Tapping a row passes its invoice to the callback given at
 * construction. getItemCount reads invoices.size on each call, and nothing here calls notify
 * methods when that list changes.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.color
import app.ext.getMonth
import app.ext.getDay
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceResponse
import kotlinx.android.synthetic.main.layout_invoice_item.view.*
import java.util.Locale

class InvoiceAdapter2(
    private val invoices: List<InvoiceResponse>,
    private val onItemClick: (InvoiceResponse) -> Unit
) : RecyclerView.Adapter<InvoiceAdapter2.InvoiceHolder>() {
    /**
     * The holder keeps the parent's context so binding can format currency without going through
     * itemView.
     */
    class InvoiceHolder(val context: Context, val v: View) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = invoices.size

    override fun onBindViewHolder(holder: InvoiceHolder, position: Int) {
        val invoice = invoices[position]
        holder.itemView.monthTv.text = invoice.dateTransaction?.getMonth()
        holder.itemView.dateTv.text = invoice.dateTransaction?.getDay()
        holder.itemView.clientNameTv.text = invoice.companyClientName
        holder.itemView.invoiceIdTv.text = invoice.invoiceID
        // A null totalPaid sets the text to null, which shows as empty; the same applies to
        // balance below.
        holder.itemView.totalPaidTv.text = (invoice.totalPaid?.let { AppHelper.formatCurrency(holder.context, it) })
        holder.itemView.balanceTv.text = invoice.balance?.let { AppHelper.formatCurrency(holder.context, it) }
        // Only the exact string "1" means paid. Any other value, including null, falls through to
        // the payment list. For example, isPaid "0" with two payments gives the uppercased
        // partially-paid string, and isPaid "0" with an empty or null list gives the unpaid one.
        holder.itemView.statusTv.text = when (invoice.isPaid) {
            "1" -> holder.itemView.statusTv.context.getString(R.string.paid).uppercase(Locale.getDefault())
            else -> {
                if (invoice.invoicePaymentList.isNullOrEmpty()) {
                    holder.itemView.statusTv.context.getString(R.string.unpaid).uppercase(Locale.getDefault())
                } else {
                    holder.itemView.statusTv.context.getString(R.string.partially_paid).uppercase(Locale.getDefault())
                }
            }
        }

        // These branches mirror the status text above, so a change to one rule must be made in
        // both. Each branch sets both the text color and a fixed background tint, so a recycled
        // row never keeps the previous invoice's colors.
        holder.itemView.statusTv.apply {
            when (invoice.isPaid) {
                "1" -> {
                    setTextColor(
                        context.color(R.color.colorGreen)
                    )
                    backgroundTintList = ColorStateList.valueOf(Color.parseColor("#332AC940"))
                }
                else -> {
                    if (invoice.invoicePaymentList.isNullOrEmpty()) {
                        setTextColor(
                            context.color(R.color.colorRed)
                        )
                        backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor("#33DD514A"))
                    } else {
                        setTextColor(
                            context.color(R.color.colorPrimary)
                        )
                        backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor("#33FA9917"))
                    }
                }
            }
        }


        // The listener is set again on every bind, so a recycled row reports the invoice it
        // currently shows.
        holder.itemView.setOnClickListener {
            onItemClick(invoice)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only for layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHolder {
        return InvoiceHolder(
            parent.context,
            LayoutInflater.from(parent.context).inflate(R.layout.layout_invoice_item, parent, false)
        )
    }
}
