/*
 * Click listener on the handover date label that opens the fragment's prebuilt date picker.
 */
package app.crm.handover.ui

import android.view.View

class DatePickerOpener(
    private val fragment: HandoverDialogFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.datePickerDialog.show()
    }

}
