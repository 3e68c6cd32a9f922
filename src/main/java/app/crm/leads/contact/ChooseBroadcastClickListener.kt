/*
 * Forwards a tap on one of the broadcast dialog's options to its listener, calling onAddClick for
 * choice 0 or onCancelClick for 1, and then dismisses the dialog; any other choice throws
 * NullPointerException.
 */
package app.crm.leads.contact

import android.view.View

class ChooseBroadcastClickListener(private val choice: Int, private val dialog: ChooseBroadcastDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // choice 0 is the SMS option, 1 the e-mail option
        when (choice) {
            0 -> {
                dialog.listener.onAddClick()
                dialog.dismiss()
            }
            1 -> {
                dialog.listener.onCancelClick()
                dialog.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
