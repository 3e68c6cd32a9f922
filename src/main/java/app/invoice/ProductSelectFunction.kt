/*
 * Returns the picked product to the calling screen as Gson JSON under productSelected with
 * RESULT_OK. It then finishes, so the picker closes after one selection.
 */
package app.invoice

import android.app.Activity
import android.content.Intent
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.module.invoice.InvoiceManageProductListActivity
import com.google.gson.Gson

class ProductSelectFunction(private val activity: InvoiceManageProductListActivity) : (InvoiceProductResponse) -> Unit {
    override fun invoke(product: InvoiceProductResponse) {
        val intent = Intent().apply {
            putExtra("productSelected", Gson().toJson(product))
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
