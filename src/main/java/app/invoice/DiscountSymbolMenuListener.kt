/*
 * Applies the discount type picked from a popup menu. It shows the chosen title, compares it with
 * the company currency stored in shared preferences to set discountValueId, clears the discount
 * input and recalculates the totals.
 */
package app.invoice

import android.content.Context
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

/**
 * Discount symbol menu listener
 */
class DiscountSymbolMenuListener(private val activity: InvoiceManageActivity)
    : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.findViewById<TextView>(R.id.discountAllSymbolTv).text = item.title
        val symbol: CharSequence? = item.title
        // This requires a "MyCompany" JSON entry in that preferences file.
        val currencyID = Gson().fromJson(
            activity.getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
            .getString("MyCompany", null), Company::class.java
        ).currencyID
        // A null or empty currencyID falls back to "IDR". For example, with no stored currency,
        // picking "IDR" gives "2" and any other title gives "1".
        val abbr = if (currencyID.isNullOrEmpty()) "IDR" else currencyID.toString()
        activity.discountValueId = if (symbol == abbr) "2" else "1"
        // The amount is cleared before calculateTotals, so totals are recomputed with no value
        // under the new type.
        activity.findViewById<TextInputEditText>(R.id.discountAllEt).setText("")
        activity.calculateTotals()
        return true
    }

}
