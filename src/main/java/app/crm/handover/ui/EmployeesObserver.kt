/*
 * Receives the employee list result, hides the loading overlay, and then either shows an error
 * dialog or fills the target-employee spinner. On success it copies the data into the fragment's
 * employees list and prepends a placeholder Employee with number "-1". It then installs a new
 * EmployeeSpinnerAdapter and EmployeeSelectionListener, so each emission replaces the previous
 * spinner wiring. A null resource, or one with neither data nor error, leaves the spinner
 * untouched.
 */
package app.crm.handover.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee

class EmployeesObserver(
    val fragment: HandoverDialogFragment
) : Observer<Resource<List<Employee>>?> {

    override fun onChanged(resource: Resource<List<Employee>>?) {
        fragment.loadingRl.visibility = View.GONE

        val context = fragment.requireContext()

        // a response without an error message is a success
        val isSuccessful = if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage == null) {
                true
            } else {
                val message =
                    resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)

                val dialog = AlertDialog.Builder(context)
                dialog.setTitle(R.string.request_error)
                dialog.setMessage(message)
                AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
                false
            }
        } else {
            false
        }

        if (isSuccessful) {
            fragment.employees = ArrayList(resource!!.data!!)

            // With the placeholder at index 0, real employees sit at positions 1 to n. This
            // matches the adapter's disabled row 0 and the save button's "-1" check.
            fragment.employees.add(0, Employee("-1", fragment.getString(R.string.select_one)))

            val spinnerAdapter =
                EmployeeSpinnerAdapter(fragment.requireContext(), android.R.layout.simple_spinner_item, fragment.employees)
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.targetEmpSpinner.adapter = spinnerAdapter

            // The listener reaches the fragment through this observer's fragment field to store
            // the chosen number.
            fragment.targetEmpSpinner.onItemSelectedListener =
                EmployeeSelectionListener(this, spinnerAdapter)
        }
    }

}
