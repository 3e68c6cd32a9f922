/*
 * Lists product names as one-line text rows and hands the tapped product to the listener. It uses
 * the same text-only row layout as the client list, and each bind resets the text and listener so
 * recycled rows show only the current product.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import kotlinx.android.synthetic.main.layout_list_textonly.view.*

class ProductNameAdapter(
    private val products: List<InvoiceProductResponse>,
    private val listener: (InvoiceProductResponse) -> Unit
) : RecyclerView.Adapter<ProductNameAdapter.ProductNameViewHolder>() {

    class ProductNameViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductNameViewHolder, position: Int) {
        val v = holder.itemView
        val product = products[position]

        v.itemTv.text = product.productName
        // ProductClickListener captures this product at bind time, so a tap reports the row's
        // current product.
        v.setOnClickListener(
            ProductClickListener(
                listener,
                product
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductNameViewHolder =
        ProductNameViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_list_textonly, parent, false)
        )

}
