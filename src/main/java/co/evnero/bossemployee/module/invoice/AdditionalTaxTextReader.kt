/*
 * Reads a value from a tax row view, picked by variant. Variant 0 returns the trimmed tax input
 * text when the tax checkbox is checked, and "0" when it is not. Variant 1 returns the applied-tax
 * label text.
 */
package co.evnero.bossemployee.module.invoice

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import co.evnero.bossemployee.R
import com.google.android.material.textfield.TextInputEditText

class AdditionalTaxTextReader(private val variant: Int) : (View) -> Any {
    override fun invoke(item: View): Any {
        // Any variant other than 0 or 1 throws NullPointerException. The two companion instances
        // use 0 and 1.
        return when (variant) {
            0 -> {
                val taxNameCheckBox = item.findViewById<CheckBox>(R.id.taxNameCb)
                if (taxNameCheckBox.isChecked) {
                    item.findViewById<TextInputEditText>(R.id.additionalTaxEt)
                        .text.toString().trim()
                } else {
                    "0"
                }
            }

            1 -> {
                item.findViewById<TextView>(R.id.additionalTaxAppliedTv).text.toString()
            }

            else -> throw NullPointerException()
        }
    }

    companion object {
        val taxAmountReader = AdditionalTaxTextReader(0)
        val appliedTaxLabelReader = AdditionalTaxTextReader(1)
    }
}
