/*
 * Dialog button listener that only dismisses the clicked dialog.
 */
package app.budget.ui

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
