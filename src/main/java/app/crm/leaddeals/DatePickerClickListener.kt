/*
 * Opens the fragment's date picker whenever the date view is clicked.
 */
package app.crm.leaddeals

import android.view.View

class DatePickerClickListener(val fragment: LeadDealsDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.datePickerDialog.show()
    }
}
