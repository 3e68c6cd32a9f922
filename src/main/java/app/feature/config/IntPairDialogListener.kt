/*
 * Dialog click listener that forwards every button press, whichever button it was, to the
 * callback's onConfirm; the button index is not checked.
 */
package app.feature.config

import android.content.Context
import android.content.DialogInterface

class IntPairDialogListener(
    context: Context,
    first: Int,
    second: Int,
    private val callback: OnActionListener
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.onConfirm()
    }
}
