/*
 * Spinner adapter over an employee list whose first entry is a prompt rather than a real choice.
 * Both the closed view and the dropdown rows reuse ArrayAdapter's TextView and overwrite its text
 * with employeeName. Row 0 is grey in the dropdown and cannot be picked, while the closed spinner
 * always shows black text.
 */
package app.crm.handover.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.evnero.bossemployee.data.response.Employee

class EmployeeSpinnerAdapter(
    context: Context,
    resource: Int,
    val employees: List<Employee>
) : ArrayAdapter<Employee>(context, resource, employees) {

    override fun getCount(): Int {
        return employees.size
    }

    override fun getItem(position: Int): Employee {
        return employees.get(position)
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = super.getDropDownView(position, convertView, parent)
        // The cast holds only for a layout whose root is a TextView, such as the
        // simple_spinner_item layouts EmployeesObserver passes.
        val tv = view as TextView
        tv.text = employees[position].employeeName
        if (position == 0) tv.setTextColor(Color.GRAY) else tv.setTextColor(Color.BLACK)
        return tv
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tv = view as TextView
        tv.setTextColor(Color.BLACK)
        tv.text = employees[position].employeeName
        return tv
    }

    override fun isEnabled(position: Int): Boolean {
        // Disabling row 0 keeps the placeholder from being picked in the dropdown, although it
        // stays the spinner's initial selection.
        return position != 0
    }
}
