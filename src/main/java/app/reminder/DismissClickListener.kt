/*
 * Click listener that dismisses its dialog, whichever view was clicked.
 */
package app.reminder

import android.app.Dialog
import android.view.View

class DismissClickListener(
    private val dialog: Dialog
):View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
