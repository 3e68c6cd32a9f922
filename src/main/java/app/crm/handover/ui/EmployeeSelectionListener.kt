/*
 * Copies the employee number of the chosen spinner row into the handover dialog's employeeNo,
 * which the save button reads later.
 */
package app.crm.handover.ui

import android.view.View
import android.widget.AdapterView

class EmployeeSelectionListener(
    private val observer: EmployeesObserver,
    private val adapter: EmployeeSpinnerAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Row 0 is the placeholder with number "-1", so employeeNo can become "-1". A null
        // employeeNo throws here.
        observer.fragment.employeeNo = adapter.employees[position].employeeNo!!
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

}
