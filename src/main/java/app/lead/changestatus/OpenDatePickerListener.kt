/*
 * Opens the fragment's single date picker when the date text is tapped.
 */
package app.lead.changestatus

import android.view.View

class OpenDatePickerListener(private val fragment: ChangeStatusFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.datePickerDialog.show()
    }
}
