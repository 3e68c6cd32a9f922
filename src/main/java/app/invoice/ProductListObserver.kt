/*
 * Loads the product list from a Resource and first hides the loading overlay. On an errorMessage
 * it shows a failure dialog. Otherwise the data replaces both the shown products and the full
 * allProducts copy, and the empty state is refreshed.
 */
package app.invoice

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.setGone as gone
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.module.invoice.InvoiceProductActivity

class ProductListObserver<T>(
    private val activity: InvoiceProductActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Resource<*>
        hideLoadingView()
        if (result.errorMessage != null) {
            val msg = result.errorMessage ?: "Failed"
            requestFailedDialog(activity, msg)
        } else {
            activity.products.clear()
            activity.allProducts.clear()
            // Null data leaves both lists empty, so the empty state shows.
            activity.products.addAll(result.data as List<InvoiceProductResponse>? ?: listOf())
            activity.allProducts.addAll(result.data ?: listOf())
            activity.updateEmptyState()
        }
    }

    private fun hideLoadingView() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).gone()
    }
}
