/*
 * Opens an edit dialog for one invoice product line when invoked with that item. It fills the
 * dialog from the item and shows the discount and tax rows according to the activity's type ids.
 * It also wires quantity stepping and checking, and hands save and delete clicks to
 * ProductDialogSaveListener along with the item's index in products.
 */
package app.invoice

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import unnamed.ProductDialogSaveListener
import unnamed.QuantityStepListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity
import app.ext.color
import app.ext.setGone as gone
import app.ext.setVisible as visible
import app.invoice.form.InvoiceProductItem
import kotlinx.android.synthetic.main.layout_invoice_manage_product_item.view.*
import java.math.BigDecimal

class ProductDialogLambda(
    @JvmField val activity: InvoiceManageActivity,
    val products: List<InvoiceProductItem>
) : (InvoiceProductItem) -> Unit {
    override fun invoke(p1: InvoiceProductItem) {
        activity.apply {
            // indexOf compares with equals and returns -1 when the item is not in products; that
            // index is passed on to the button listeners.
            val position = products.indexOf(p1)
            val builder = AlertDialog.Builder(this)
            val dialogView = layoutInflater.inflate(R.layout.layout_invoice_manage_product_item, null)

            // Only the id "1" shows the row; any other value, null included, hides it.
            if (discountTypeId == "1") {
                dialogView.discountLl.visible()
            } else {
                dialogView.discountLl.gone()
            }
            if (taxTypeId == "1") {
                dialogView.taxLl.visible()
            } else {
                dialogView.taxLl.gone()
            }

            dialogView.productNameEt.setTextEx(p1.productName)
            dialogView.qtyEt.setText(p1.quantity)
            dialogView.priceEt.setTextEx(p1.price)
            dialogView.discountEt.setTextEx(p1.discount)
            dialogView.taxEt.setTextEx(p1.tax)
            dialogView.descEt.setTextEx(p1.description)

            // The minus button starts enabled only for quantities above 1. A null quantity throws
            // here, and non-numeric text makes BigDecimal throw NumberFormatException.
            if (BigDecimal(p1.quantity!!) > BigDecimal.valueOf(1)) {
                dialogView.minQtyIv.setColorFilter(color(R.color.colorPrimary))
                dialogView.minQtyIv.isEnabled = true
            } else {
                dialogView.minQtyIv.setColorFilter(color(R.color.colorGray))
                dialogView.minQtyIv.isEnabled = false
            }

            dialogView.qtyEt.addTextChangedListener(QtyTextWatcher(this@ProductDialogLambda, dialogView))

            // the first argument selects which action the shared listener performs
            dialogView.minQtyIv.setOnClickListener(QuantityStepListener(0, dialogView))
            dialogView.plusQtyIv.setOnClickListener(QuantityStepListener(1, dialogView))

            // The buttons get null listeners here; the real ones are attached after show, so a
            // click does not dismiss the dialog by itself.
            val dialog = builder.setView(dialogView)
                .setCancelable(false)
                .setTitle(getString(R.string.product_info))
                .setPositiveButton(getString(R.string.save), null)
                .setNegativeButton(getString(R.string.delete), null)
                .setNeutralButton(getString(R.string.cancel), null)
                .create()

            // getButton returns null until the dialog is shown, so show must come first.
            dialog.show()

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ProductDialogSaveListener(0, position, dialog, this@ProductDialogLambda, dialogView, p1))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(ProductDialogSaveListener(1, position, dialog, this@ProductDialogLambda, dialogView, p1))
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(QuantityStepListener(2, dialog))
        }
    }
}
