/*
 * Forwards any click on its dialog, regardless of the button index, to the callback's onConfirm.
 */
package app.feature.config

import android.content.DialogInterface

class SingleActionDialogListener(
    private val callback: OnActionListener
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.onConfirm()
    }
}
