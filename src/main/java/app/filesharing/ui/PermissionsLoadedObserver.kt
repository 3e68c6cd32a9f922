/*
 * Builds the permission screen once the employee list loads. An error message opens an error
 * dialog; otherwise the employee list is copied with a select-all entry numbered "-1" put first,
 * and parallel name and number arrays are filled from it. Each of the four permission strings on
 * the file details, if present, is split by commas into the activity's number list for that
 * permission, shown as a count, and turned into indexes into the employee list. Only then are the
 * row, cancel and save click handlers attached, so no row can be clicked before its lists are
 * filled.
 */
package app.filesharing.ui

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.module.filesharing.FilePermissionActivity
import java.util.Locale
import unnamed.FilePermissionClickListener

class PermissionsLoadedObserver<T>(val activity: FilePermissionActivity): Observer<T>{
    override fun onChanged(t: T) {
        (t as Resource<*>?)?.run {
            // Null emissions, and emissions with neither data nor error, are ignored.
            if (data != null || error != null) {
                if (errorMessage != null) {
                    val message = errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(message)
                    builder.setPositiveButton(R.string.close, null)
                    builder.show()
                } else {
                    // The data must be a collection of Employee, and each name and number must be
                    // non-null, or the !! below throws.
                    activity.employees = ArrayList(data!! as Collection<Employee>)
                    activity.employees.add(0, Employee("-1", activity.getString(R.string.select_all)))
                    // Both arrays share the employee list's indexes, so index 0 is the select-all
                    // entry and index i describes employees[i].
                    activity.empNameList = Array(activity.employees.size) { "" }
                    activity.empNoList = Array(activity.employees.size) { "" }
                    activity.employees.forEachIndexed { index, employee ->
                        activity.empNameList[index] = employee.employeeName!!
                        activity.empNoList[index] = employee.employeeNo!!
                    }

                    // Inside activity.run, bare names such as nameList, employees and findViewById
                    // refer to the activity's members. Inside each allow...?.run block, split acts
                    // on that permission string.
                    activity.run {
                        //Initialized permissions set.
                        fileDetails.allowCreate?.run {
                            // The count is the split size as it stands, e.g. "3,8" gives the label
                            // "2 employees".
                            nameList = ArrayList(split(","))
                            val t = findViewById<TextView>(R.id.createAccessCountTv)
                            val count = nameList.size
                            t.text =
                                "${nameList.size} ${if (count > 1) getString(R.string.unit_employees) else getString(
                                    R.string.unit_employee
                                )}".toLowerCase(Locale.ROOT)

                            // Indexes are added in employee order for every employee whose number
                            // appears in the list; numbers with no matching employee add no index.
                            employees.forEachIndexed { index, it ->
                                if (nameList.contains(it.employeeNo)) {
                                    selectedIndexes.add(index)
                                }
                            }
                            // When every real employee is selected, the select-all index 0 is
                            // appended too. With employees of size 4 (select-all plus three) and
                            // indexes [1,2,3], the size 3 equals 4 - 1, giving [1,2,3,0].
                            if (selectedIndexes.size == employees.size - 1) selectedIndexes.add(0)
                        }
                        // The read, update and delete blocks repeat the same steps for their own
                        // number and index fields.
                        fileDetails.allowRead?.run {
                            noList = ArrayList(split(","))
                            val t = findViewById<TextView>(R.id.readAccessCountTv)
                            val count = noList.size
                            t.text =
                                "${noList.size} ${if (count > 1) getString(R.string.unit_employees) else getString(
                                    R.string.unit_employee
                                )}".toLowerCase(Locale.ROOT)

                            employees.forEachIndexed { index, it ->
                                if (noList.contains(it.employeeNo)) {
                                    crudIndexes.add(index)
                                }
                            }
                            if (crudIndexes.size == employees.size - 1) crudIndexes.add(0)
                        }
                        fileDetails.allowUpdate?.run {
                            selectedNames = ArrayList(split(","))
                            val t = findViewById<TextView>(R.id.updateAccessCountTv)
                            val count = selectedNames.size
                            t.text =
                                "${selectedNames.size} ${if (count > 1) getString(R.string.unit_employees) else getString(
                                    R.string.unit_employee
                                )}".toLowerCase(Locale.ROOT)

                            employees.forEachIndexed { index, it ->
                                if (selectedNames.contains(it.employeeNo)) {
                                    grantedIndexes.add(index)
                                }
                            }
                            if (grantedIndexes.size == employees.size - 1) grantedIndexes.add(0)
                        }
                        fileDetails.allowDelete?.run {
                            selectedNos = ArrayList(split(","))
                            val t = findViewById<TextView>(R.id.deleteAccessCountTv)
                            val count = selectedNos.size
                            t.text =
                                "${selectedNos.size} ${if (count > 1) getString(R.string.unit_employees) else getString(
                                    R.string.unit_employee
                                )}".toLowerCase(Locale.ROOT)

                            employees.forEachIndexed { index, it ->
                                if (selectedNos.contains(it.employeeNo)) {
                                    deniedIndexes.add(index)
                                }
                            }
                            if (deniedIndexes.size == employees.size - 1) deniedIndexes.add(0)
                        }

                        //Listeners
                        findViewById<RelativeLayout>(R.id.createAccessRl).setOnClickListener(
                            PermissionClickListener(
                                this
                            )
                        )
                        // A separate PermissionClickListener is made for each row, and each one
                        // decides which permission to edit from the clicked view's id.
                        findViewById<RelativeLayout>(R.id.readAccessRl).setOnClickListener(
                            PermissionClickListener(
                                this
                            )
                        )
                        findViewById<RelativeLayout>(R.id.updateAccessRl).setOnClickListener(
                            PermissionClickListener(
                                this
                            )
                        )
                        findViewById<RelativeLayout>(R.id.deleteAccessRl).setOnClickListener(
                            PermissionClickListener(
                                this
                            )
                        )

                        findViewById<Button>(R.id.cancelBt).setOnClickListener { finish() }
                        findViewById<Button>(R.id.permissionSaveBt)
                            .setOnClickListener(FilePermissionClickListener(1, this))
                    }
                }
            }
        }
    }
}
