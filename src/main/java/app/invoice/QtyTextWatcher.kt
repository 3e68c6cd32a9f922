/*
 * Keeps the product dialog's minus-quantity button in step with the quantity field. After every
 * edit the button is enabled and tinted primary only when the text parses to a number above 1;
 * otherwise it is greyed and disabled.
 */
package app.invoice

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import co.evnero.bossemployee.R
import app.ext.color
import kotlinx.android.synthetic.main.layout_invoice_manage_product_item.view.*
import java.math.BigDecimal

class QtyTextWatcher(
    val productDialog: ProductDialogLambda,
    val dialogView: View
) : TextWatcher {

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        // The field is read again instead of using p0, so the check always reflects the dialog's
        // qtyEt.
        val qtyInput = dialogView.qtyEt.text.toString()

        // Blank text, including whitespace only, disables the button without parsing.
        if (qtyInput.isBlank()) {
            dialogView.minQtyIv.setColorFilter(productDialog.activity.color(R.color.colorGray))
            dialogView.minQtyIv.isEnabled = false
        } else {
            // The > operator uses compareTo, so "1.0" equals 1 and disables the button. Text that
            // BigDecimal cannot parse disables the button.
            val qty = qtyInput.toBigDecimalOrNull()
            if (qty != null && qty > BigDecimal.valueOf(1)) {
                dialogView.minQtyIv.setColorFilter(productDialog.activity.color(R.color.colorPrimary))
                dialogView.minQtyIv.isEnabled = true
            } else {
                dialogView.minQtyIv.setColorFilter(productDialog.activity.color(R.color.colorGray))
                dialogView.minQtyIv.isEnabled = false
            }
        }
    }
}
