/*
 * Formats chart values on the invoice dashboard using the company's currency. Each call rounds the
 * float to a whole number and passes it through formatDecimal and back into a BigDecimal. It then
 * reads the company JSON from shared preferences, decodes it with Gson, and formats the amount
 * with at most two fraction digits.
 */
package app.invoice

import android.content.Context
import app.ext.formatDecimal
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency

class CurrencyValueFormatter(
    private val activity: InvoiceDashboardActivity
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // %.0f drops the fraction with rounding, so 1234.6f becomes "1235".
        val shortenRevenue = BigDecimal(String.format("%.0f", value)).formatDecimal()
        val gson = Gson()
        val companyPref = activity.getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
            .getString("MyCompany", null)
        val company = gson.fromJson(companyPref, Company::class.java)

        val amount = BigDecimal(shortenRevenue)
        val nf = NumberFormat.getInstance() as DecimalFormat
        nf.maximumFractionDigits = 2
        // Fall back to rupiah when the company has no currency set
        nf.currency =
            Currency.getInstance(if (company.currencyID.isNullOrEmpty()) "IDR" else company.currencyID)
        return nf.format(amount)
    }
}
