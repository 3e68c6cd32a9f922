/*
 * Writes the string given at construction into the applied-tax label of each row view it is
 * invoked on.
 */
package co.evnero.bossemployee.module.invoice

import android.view.View
import android.widget.TextView
import co.evnero.bossemployee.R

class AdditionalTaxTextSetter(private val text: String) : (View) -> Unit?  {
    override fun invoke(item: View) {
        item.findViewById<TextView>(R.id.additionalTaxAppliedTv).text = text
    }
}
