package app.util.ui

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Adds a positive button with the given label and shows the dialog at once.
 */
fun AlertDialog.Builder.showDialogWithButtonListener(buttonLabelResId: Int, listener: DialogInterface.OnClickListener?) {
    setPositiveButton(buttonLabelResId, listener)
    create().show()
}

/**
 * Adds the negative button (callers pass the "no" text after setting "yes" as the positive one)
 * and shows the dialog at once.
 */
fun AlertDialog.Builder.showDialogWithPositiveButton(text: String, listener: DialogInterface.OnClickListener?) {
    setNegativeButton(text, listener)
    create().show()
}

/**
 * Shows a dialog with the given title, message and one positive button labelled btnTextId.
 */
fun Context.showDialogWithButtonListener(titleId: Int, message: String, btnTextId: Int, listener: DialogInterface.OnClickListener? = null) {
    AlertDialog.Builder(this).setTitle(titleId).setMessage(message).showDialogWithButtonListener(btnTextId, listener)
}

fun Context.showDialogWithButtonListener(titleId: Int, messageId: Int, btnTextId: Int, listener: DialogInterface.OnClickListener? = null) {
    showDialogWithButtonListener(titleId, getString(messageId), btnTextId, listener)
}
