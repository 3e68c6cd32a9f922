/*
 * Opens the fragment's prepared date picker when the date field is tapped.
 */
package app.crm.leadnotes

import android.view.View

class DatePickerOpener(private val fragment: LeadNotesDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.datePickerDialog.show()
    }
}
