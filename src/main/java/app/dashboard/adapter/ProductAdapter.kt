/*
 * Shows products as coloured cards in a RecyclerView, each half the screen width, with a
 * background picked by position from six drawables. Binding fills name, formatted price and code,
 * then attaches a click listener built from the product, holder, position and callback.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import kotlinx.android.synthetic.main.layout_invoice_dashboard_product_item.view.*

class ProductAdapter(
    private val products: List<InvoiceProductResponse>,
    private val listener: (InvoiceProductResponse) -> Unit
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    class ProductViewHolder(
        val context: Context,
        val view: View
    ) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val v = holder.itemView
        val product = products[position]
        with(v.productCv) {
            val params = this.layoutParams
            // Width comes from the whole display's metrics, not the parent, so on a
            // 1080-pixel-wide screen each card is 540 pixels whatever the list's own width.
            params.width = (Resources.getSystem().displayMetrics.widthPixels) / 2
        }

        // Each card takes the background at its own position in this six-entry list, wrapping round after the sixth.
        listOf(
            R.drawable.bg_invoice_product_blue,
            R.drawable.bg_invoice_product_blue_green,
            R.drawable.bg_invoice_product_green,
            R.drawable.bg_invoice_product_orange,
            R.drawable.bg_invoice_product_purple,
            R.drawable.bg_invoice_product_red
        ).apply {
            // Position 7, for example, gives 7 % 6 = 1 and the blue-green background.
            v.productLl.setBackgroundResource(this[position % size])
        }
        v.productNameTv.text = product.productName
        // A null price leaves the price text empty instead of being formatted.
        v.priceTv.text = product.price?.let { AppHelper.formatCurrency(holder.context, it) }
        v.productCodeTv.text = product.productCode


        // Created fresh on each bind, so it carries the product and position this row now shows.
        v.setOnClickListener(
            InvoiceProductClickListener(
                product,
                holder,
                position,
                listener
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(
            parent.context,
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_invoice_dashboard_product_item,
                parent,
                false
            )
        )

}
