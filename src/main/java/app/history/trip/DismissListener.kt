/*
 * Stateless shared dialog button handler that only closes the dialog.
 */
package app.history.trip

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
