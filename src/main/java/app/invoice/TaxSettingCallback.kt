/*
 * Dialog callback for the tax settings screen. The negative action returns the tax name, the tax
 * and discount type ids, the discount value id and the tax list as JSON to the caller with
 * RESULT_OK, then finishes.
 */
package app.invoice

import android.app.Activity
import android.content.Intent
import app.feature.config.DualActionListener
import co.evnero.bossemployee.module.invoice.InvoiceSettingActivity
import com.google.gson.Gson
import java.util.ArrayList

class TaxSettingCallback(
    private val activity: InvoiceSettingActivity,
    private val taxName: String,
    private val taxTypeId: String,
    private val discountTypeId: String,
    private val discountValueId: String,
    private val taxList: List<*>
) : DualActionListener {
    /**
     * Leaves the screen open and sends nothing back.
     */
    override fun onPositive() {
        // Do nothing
    }

    override fun onNegative() {
        val intent = Intent().apply {
            putExtra("TAX_NAME", taxName)
            putExtra("TAX_TYPE_ID", taxTypeId)
            putExtra("DISCOUNT_TYPE_ID", discountTypeId)
            putExtra("DISCOUNT_VALUE_ID", discountValueId)
            putExtra("TAX_LIST", Gson().toJson(taxList))
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
