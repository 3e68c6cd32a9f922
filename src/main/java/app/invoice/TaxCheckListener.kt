/*
 * Enables the additional tax input when its checkbox is ticked. Unticking clears the rate and the
 * applied amount and disables the input.
 */
package app.invoice

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity

import com.google.android.material.textfield.TextInputEditText

class TaxCheckListener(
        private val activity: InvoiceManageActivity,
        private val taxView: View,
        private val taxAppliedView: View): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        if (!checked) {
            taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt).setText("")
            taxAppliedView.findViewById<TextView>(R.id.additionalTaxAppliedTv).text = ""
            taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt).isEnabled = false
        } else {
            taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt).isEnabled = true
        }
        // Totals are recalculated in both branches, so unticking drops the cleared tax from them
        // at once.
        activity.calculateTotals()
    }
}
