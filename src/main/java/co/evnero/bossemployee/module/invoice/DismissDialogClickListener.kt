/*
 * Click listener that closes the dialog it was built with, whatever view was clicked.
 */
package co.evnero.bossemployee.module.invoice

import android.app.AlertDialog
import android.view.View

class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
