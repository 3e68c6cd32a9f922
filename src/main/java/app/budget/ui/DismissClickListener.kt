/*
 * Shared singleton button listener that dismisses the dialog, whichever button was pressed.
 */
package app.budget.ui

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
