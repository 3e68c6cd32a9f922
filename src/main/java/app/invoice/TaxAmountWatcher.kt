/*
 * Recomputes the additional tax amount whenever the tax rate text changes, then has the activity
 * recalculate the invoice totals. It does nothing unless the tax checkbox is ticked and the
 * invoice has product items.
 */
package app.invoice

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import app.ext.formatDecimal

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity

import com.google.android.material.textfield.TextInputEditText

import java.math.BigDecimal
import java.math.RoundingMode

class TaxAmountWatcher(
        private val activity: InvoiceManageActivity,
        private val taxView: View,
        private val taxAppliedView: View): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (taxView.findViewById<CheckBox>(R.id.taxNameCb).isChecked && activity.productItems.isNotEmpty()) {
            // A blank or unparsable rate counts as 0, so the applied amount becomes zero instead
            // of failing.
            val tax = if(taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt).text.toString().trim().isNotBlank())
                taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt).text.toString().trim() else "0"
            // Sums every item's totalPrice, counting missing ones as 0, multiplies by the rate and
            // divides by 100 with half-even rounding at the product's scale. Totals of 200 at rate
            // 10 give 20.
            taxAppliedView.findViewById<TextView>(R.id.additionalTaxAppliedTv).text =
                    (activity.productItems.sumOf { it.totalPrice?.toBigDecimal()?: BigDecimal.valueOf(0) }
                            .multiply(tax.toBigDecimalOrNull() ?: BigDecimal.valueOf(0)))
                            .divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)
                            .formatDecimal()

            activity.calculateTotals()
        }
    }
}
