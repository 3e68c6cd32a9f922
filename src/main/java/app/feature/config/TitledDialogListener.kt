/*
 * Click listener for a titled dialog: every button press, whatever its index, results in one
 * callback.onConfirm call.
 */
package app.feature.config

import android.content.Context
import android.content.DialogInterface

class TitledDialogListener(
    title: String,
    message: String,
    context: Context,
    private val callback: OnActionListener
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.onConfirm()
    }
}
