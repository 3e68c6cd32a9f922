/*
 * Opens the product edit screen from the product list, passing the tapped product as Gson JSON in
 * the PRODUCT_DATA extra. It matches the dashboard variant except for the calling activity.
 */
package app.invoice

import android.content.Intent
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.module.invoice.InvoiceProductActivity
import co.evnero.bossemployee.module.invoice.InvoiceProductManageActivity
import com.google.gson.Gson

class OpenProductManageFromListFunction(private val activity: InvoiceProductActivity) : (InvoiceProductResponse) -> Unit {
    override fun invoke(product: InvoiceProductResponse) {
        activity.startActivity(Intent(activity, InvoiceProductManageActivity::class.java).apply {
            putExtra("PRODUCT_DATA", Gson().toJson(product))
        })
    }
}
