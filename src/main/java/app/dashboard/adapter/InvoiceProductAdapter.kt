/*
 * Lists InvoiceProductResponse entries in rows from layout_invoice_product_item, showing price,
 * code, name and description. A tap passes the entry to the callback. Each holder keeps the
 * parent's context so prices can be formatted with AppHelper.formatCurrency.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.setVisible
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import kotlinx.android.synthetic.main.layout_invoice_product_item.view.*

class InvoiceProductAdapter(
    private val products: List<InvoiceProductResponse>,
    private val onItemClick: (InvoiceProductResponse) -> Unit
) : RecyclerView.Adapter<InvoiceProductAdapter.InvoiceProductHolder>() {
    class    InvoiceProductHolder(
        val context: Context,
        val v: View
    ) : RecyclerView.ViewHolder(v)

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: InvoiceProductHolder, position: Int) {
        val invoiceProductData = products[position]

        // Made visible on every bind; nothing in this adapter hides it.
        holder.itemView.productIv.setVisible()
        // A null price leaves the text null, which shows as empty.
        holder.itemView.priceIdTv.text = invoiceProductData.price?.let { AppHelper.formatCurrency(holder.context, it) }
        // The code is prefixed with " - ". For example, code "A1" shows " - A1".
        holder.itemView.productCodeTv.text =
            StringBuilder().append(" - ")
                .append(invoiceProductData.productCode).toString()
        holder.itemView.productNameTv.text = invoiceProductData.productName
        holder.itemView.descTv.text = invoiceProductData.description
        // Set on every bind, so a recycled row passes the entry it currently shows.
        holder.itemView.setOnClickListener {
            onItemClick(
                invoiceProductData
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceProductHolder {
        return InvoiceProductHolder(
            parent.context,
            LayoutInflater.from(parent.context).inflate(R.layout.layout_invoice_product_item, parent, false)
        )
    }
}
