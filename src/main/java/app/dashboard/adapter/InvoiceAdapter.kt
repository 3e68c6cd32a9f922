/*
 * Binds invoices into dashboard cards whose layout depends on a mode fixed at construction. Each
 * bind first fills every field from the invoice: id, paid status with matching colours, client
 * name, formatted totals, item count and days to the due date. The mode branch then picks which of
 * those fields show and which date fills the date line, and a tap hands the bound invoice to the
 * listener.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.color
import app.ext.setGone
import app.ext.setMargin
import app.ext.setVisible
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceResponse
import kotlinx.android.synthetic.main.layout_invoice_dashboard_invoice_item.view.*

class InvoiceAdapter(
    private val mode: Int,
    private val invoices: List<InvoiceResponse>,
    private val listener: (InvoiceResponse) -> Unit
) : RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder>() {

    // Keeps the parent's context so binding can resolve strings, colours and currency formatting.
    class InvoiceViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = invoices.size

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        val v = holder.itemView
        val invoice = invoices[position]
        v.invIdTv.text = invoice.invoiceID

        // A null or blank paid flag hides the status badge, but for modes 0, 1 and 2 the branch
        // below sets its final visibility.
        if (invoice.isPaid.isNullOrBlank()) {
            v.invStatusTv.setGone()
        } else {
            v.invStatusTv.setVisible()
        }

        // Only the exact string "1" counts as paid; any other value, null included, gets the
        // unpaid text, red tint and red text.
        v.invStatusTv.text =
            holder.context.getString(if (invoice.isPaid != "1") R.string.unpaid else R.string.paid)
        v.invStatusTv.backgroundTintList = ColorStateList.valueOf(
            holder.context.color(if (invoice.isPaid != "1") R.color.colorRedLight else R.color.colorGreenSolid)
        )
        v.invStatusTv.setTextColor(
            holder.context.color(if (invoice.isPaid != "1") R.color.colorRed else R.color.colorGreen)
        )

        v.companyNameTv.text = invoice.companyClientName
        // The total is formatted only when present; a null total leaves the price text empty.
        v.priceTv.text = invoice.totalAmount?.let { AppHelper.formatCurrency(holder.context, it) }

        with(v.amountTv) {
            text = StringBuilder().apply {
                append(invoice.invoiceProductList?.size.toString())
                append(" ")
                // Singular below two, so a list of 1 reads "1 item" and a list of 3 reads "3
                // items".
                append(holder.context.getString(if ((invoice.invoiceProductList?.size ?: 0) < 2) R.string.item else R.string.items))
            }.toString()

        }

        with(v.amountDateTv) {
            if (invoice.dueDate.isNullOrBlank()) {
                text = ""
            } else {
                text = StringBuilder().apply {
                    // If the day count comes back as -5, stripping the leading minus shows "5
                    // days", the same as for +5.
                    append(AppHelper.daysFromToday(invoice.dueDate ?: return).toString().removePrefix("-"))
                    append(" ")
                    append(holder.context.getString(R.string.days))
                }.toString()
            }
        }
        // Repeats the total; only mode 2 shows this field in place of priceTv.
        v.priceOverdueTv.text = invoice.totalAmount?.let { AppHelper.formatCurrency(holder.context, it) }

        // Each mode shows its own date label and set of fields
        when (mode) {
            // Mode 0 shows the created date, price and status badge, and hides the item count and
            // day count; a mode other than 0, 1 or 2 matches no branch and keeps the settings made
            // above.
            0 -> {
                v.labelDateTv.text = holder.context.getString(R.string.created_on)
                v.priceTv.setVisible()
                v.amountDateTv.setGone()
                v.amountTv.setGone()
                v.invStatusTv.setVisible()
                v.priceOverdueTv.setGone()
                v.bottomLl.setMargin(top = 28)

                v.dateTv.text = invoice.createdOn?.formatDayMonthYear()
            }
            // Mode 1 shows the due date with price and item count and hides the status badge.
            1 -> {
                v.labelDateTv.text = holder.context.getString(R.string.due_date)
                v.priceTv.setVisible()
                v.amountDateTv.setGone()
                v.amountTv.setVisible()
                v.invStatusTv.setGone()
                v.priceOverdueTv.setGone()
                v.bottomLl.setMargin(top = 28)

                v.dateTv.text = invoice.dueDate?.formatDayMonthYear()
            }
            // Mode 2 shows the due date with the day count and the overdue price instead of the
            // regular price, on a top margin of 14 rather than 28.
            2 -> {
                v.labelDateTv.text = holder.context.getString(R.string.due_date)
                v.priceTv.setGone()
                v.amountDateTv.setVisible()
                v.amountTv.setGone()
                v.invStatusTv.setGone()
                v.priceOverdueTv.setVisible()
                v.bottomLl.setMargin(top = 14)

                v.dateTv.text = invoice.dueDate?.formatDayMonthYear()
            }
        }

        // Rebuilt on each bind around this invoice, so a tap reports whichever invoice the row
        // currently shows.
        v.setOnClickListener(
            InvoiceClickListener(
                invoice,
                holder,
                mode,
                listener
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder =
        InvoiceViewHolder(
            parent.context,
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_invoice_dashboard_invoice_item,
                parent,
                false
            )
        )

}
