package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatCurrency
import app.ext.formatDecimal
import app.ext.gone
import app.ext.visible
import app.invoice.form.InvoiceProductItem
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.layout_invoice_manage_product_list.view.*

class InvoiceManageProductAdapter(
    private val products: List<InvoiceProductItem>,
    private val onItemClick: (InvoiceProductItem) -> Unit
) :
    RecyclerView.Adapter<InvoiceManageProductAdapter.ManageProductHolder>() {
    // Keeps the parent's context so bind can format currency without going through the item view.
    class ManageProductHolder(val context: Context, val v: View) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = products.size

    // Every optional row is shown or hidden in both branches, so a recycled row never keeps the
    // visibility of the item bound before it.
    override fun onBindViewHolder(holder: ManageProductHolder, position: Int) {
        val pr = products[position]

        holder.itemView.productNameTv.text = pr.productName
        holder.itemView.productCodeTv.text = pr.productCode
        holder.itemView.productDecsTv.text = pr.description
        // Reads as quantity, " X ", then unit price; quantity 3 and unit price 15000 give "3 X "
        // followed by the currency-formatted 15000.
        holder.itemView.qtyXPriceTv.text =
            StringBuilder().append(pr.quantity).append(" X ").apply {
                pr.unitPrice?.formatCurrency(holder.context).let { append(it) }
            }.toString()

        holder.itemView.priceTv.text = pr.price?.toBigDecimal().formatDecimal().formatCurrency(holder.context)

        holder.itemView.discountTv.apply {
            // A null or blank percent hides the whole discount row, even when a discount amount is
            // present.
            if (pr.discountPercent.isNullOrBlank()) {
                gone()
            } else {
                visible()
                text = StringBuilder()
                    .append(context.getString(R.string.discount)).append(": ")
                    .append(pr.discountPercent).append(context.getString(R.string.percent_symbol))
                    .append(" (").append(pr.discountAmount?.formatCurrency(context)).append(")")
                    .toString()
            }
        }

        holder.itemView.taxTv.apply {
            if (pr.taxPercent.isNullOrBlank()) {
                gone()
            } else {
                visible()
                text = StringBuilder()
                    .append(context.getString(R.string.tax)).append(": ")
                    .append(pr.taxPercent).append(context.getString(R.string.percent_symbol))
                    .append(" (").append(pr.taxAmount?.formatCurrency(context)).append(")")
                    .toString()
            }
        }

        // The base price is only shown when a discount or tax applies
        holder.itemView.priceTv.apply {
            // Uses the same blank checks as the discount and tax rows, so the base price appears
            // exactly when at least one of them does.
            if (pr.discountPercent.isNullOrBlank() && pr.taxPercent.isNullOrBlank()) {
                gone()
            } else {
                visible()
            }
        }

        holder.itemView.totalPriceTv.text =
            pr.totalPrice?.toBigDecimal().formatDecimal().formatCurrency(holder.context)

        // Set again on each bind so a recycled row reports the product it now shows.
        holder.itemView.setOnClickListener {
            onItemClick(pr)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageProductHolder {
        return ManageProductHolder(
            parent.context,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_invoice_manage_product_list, parent, false)
        )
    }
}
