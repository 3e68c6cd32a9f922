/*
 * Opens the product edit screen from the dashboard. The tapped product is sent as Gson JSON under
 * PRODUCT_DATA, the same key the product list variant uses.
 */
package app.invoice

import android.content.Intent
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity
import co.evnero.bossemployee.module.invoice.InvoiceProductManageActivity
import com.google.gson.Gson

class OpenProductManageFunction(private val activity: InvoiceDashboardActivity) : (InvoiceProductResponse) -> Unit {
    override fun invoke(product: InvoiceProductResponse) {
        activity.startActivity(Intent(activity, InvoiceProductManageActivity::class.java).apply {
            putExtra("PRODUCT_DATA", Gson().toJson(product))
        })
    }
}
