package app.util.ui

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
