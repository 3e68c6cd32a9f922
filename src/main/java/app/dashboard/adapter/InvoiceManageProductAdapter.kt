/*
 * Shows InvoiceProductItem entries as rows with name, code, description, quantity times price,
 * optional discount and tax lines, a gross price and a total. The discount and tax lines appear
 * only when their percent text is non-blank. The gross price line appears only when at least one
 * of those two applies. Every conditional view is set visible or gone on each bind, because rows
 * are recycled. Tapping a row passes its item to the callback.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDecimal
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.invoice.form.InvoiceProductItem
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.layout_invoice_manage_product_list.view.*

class InvoiceManageProductAdapter(
    private val products: List<InvoiceProductItem>,
    private val onItemClick: (InvoiceProductItem) -> Unit
) :
    RecyclerView.Adapter<InvoiceManageProductAdapter.ManageProductHolder>() {
    // Holds the parent's context, which is passed to AppHelper.formatCurrency during binding.
    class ManageProductHolder(val context: Context, val v: View) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ManageProductHolder, position: Int) {
        val pr = products[position]

        holder.itemView.productNameTv.text = pr.productName
        holder.itemView.productCodeTv.text = pr.productCode
        holder.itemView.productDecsTv.text = pr.description
        // Builds quantity, " X ", then the formatted price. For example, quantity 2 gives "2 X "
        // followed by the price as formatCurrency returns it.
        holder.itemView.qtyXPriceTv.text =
            StringBuilder().append(pr.quantity).append(" X ").apply {
                pr.price?.let { AppHelper.formatCurrency(holder.context, it) }.let { append(it) }
            }.toString()

        // grossAmount is turned into a BigDecimal and passed through formatDecimal before currency
        // formatting. Whether the line is shown is decided further down.
        holder.itemView.priceTv.text = AppHelper.formatCurrency(holder.context, pr.grossAmount?.toBigDecimal().formatDecimal())

        holder.itemView.discountTv.apply {
            // Null and blank both hide the line. Otherwise it reads: the discount label, ": ", the
            // percent text, the percent-symbol resource, and then the formatted discountAmount in
            // parentheses.
            if (pr.discount.isNullOrBlank()) {
                setGone()
            } else {
                setVisible()
                text = StringBuilder()
                    .append(context.getString(R.string.discount)).append(": ")
                    .append(pr.discount).append(context.getString(R.string.percent_symbol))
                    .append(" (").append(pr.discountAmount?.let { AppHelper.formatCurrency(context, it) }).append(")")
                    .toString()
            }
        }

        // Same rule and layout as the discount line, using tax and taxAmount.
        holder.itemView.taxTv.apply {
            if (pr.tax.isNullOrBlank()) {
                setGone()
            } else {
                setVisible()
                text = StringBuilder()
                    .append(context.getString(R.string.tax)).append(": ")
                    .append(pr.tax).append(context.getString(R.string.percent_symbol))
                    .append(" (").append(pr.taxAmount?.let { AppHelper.formatCurrency(context, it) }).append(")")
                    .toString()
            }
        }

        // The base price is only shown when a discount or tax applies
        holder.itemView.priceTv.apply {
            if (pr.discount.isNullOrBlank() && pr.tax.isNullOrBlank()) {
                setGone()
            } else {
                setVisible()
            }
        }

        // The total is always shown, unlike the gross price, discount and tax lines.
        holder.itemView.totalPriceTv.text =
            AppHelper.formatCurrency(holder.context, pr.totalPrice?.toBigDecimal().formatDecimal())

        // Reassigned on each bind, so a recycled row reports its current item.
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
