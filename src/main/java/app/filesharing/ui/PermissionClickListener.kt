/*
 * Opens the employee picker dialog for one of the four permission rows and writes the choice back
 * into the activity. A click picks the row's saved index list and permission kind, serializes them
 * with the employee name and number arrays into the dialog's arguments, and attaches a callback.
 * When the dialog reports, the callback stores the chosen employee numbers and indexes in the
 * activity fields for that permission and refreshes the row's count label.
 * PermissionsLoadedObserver fills these lists before it attaches this listener to the rows.
 */
package app.filesharing.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import j.a.a.a.i.filelisteners.OnPermissionsListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CrudPermission
import co.evnero.bossemployee.module.filesharing.FilePermissionActivity
import com.google.gson.Gson
import java.util.Locale

class PermissionClickListener(val activity: FilePermissionActivity): View.OnClickListener {
    override fun onClick(view: View) {
        var selectedIndexes = ArrayList<Int>()
        var crudPermission: CrudPermission? = null
        // Each row id pairs with its own activity index list by field name: the delete row uses
        // deniedIndexes, the read row crudIndexes, and the update row grantedIndexes. The callback
        // below writes back to the same fields.
        when(view.id){
            R.id.createAccessRl -> {
                selectedIndexes = activity.selectedIndexes
                crudPermission = CrudPermission.CREATE
            }
            R.id.deleteAccessRl -> {
                selectedIndexes = activity.deniedIndexes
                crudPermission = CrudPermission.DELETE
            }
            R.id.readAccessRl -> {
                selectedIndexes = activity.crudIndexes
                crudPermission = CrudPermission.READ
            }
            R.id.updateAccessRl -> {
                selectedIndexes = activity.grantedIndexes
                crudPermission = CrudPermission.UPDATE
            }
        }
            
        // Only the four row ids set crudPermission; a click from any other view leaves it null and
        // the !! throws.
        val t = FilePermissionActivity.FilePermissionData(
            activity.empNameList,
            activity.empNoList,
            selectedIndexes,
            crudPermission!!
        )
        val mDialog = FilePermissionDialog()
        val mBundle = Bundle()
        // Gson turns the data into JSON, so the dialog receives a copy of the index list as it was
        // at click time rather than the activity's live list.
        mBundle.putString("filePermission", Gson().toJson(t))
        mDialog.arguments = mBundle

        val listener = object : OnPermissionsListener{
            override fun onPermissionsSet(
                crudPermission: CrudPermission, selectedIndex: ArrayList<Int>,
                selectedListNo: ArrayList<String>
            ) {
                // Each branch replaces both the number list and the index list for its permission,
                // so the next click on that row reopens the dialog with this selection.
                when(crudPermission){
                    CrudPermission.CREATE -> {
                        activity.nameList = selectedListNo
                        activity.selectedIndexes = selectedIndex
                        // The "-1" entry is the select-all row that PermissionsLoadedObserver puts
                        // at index 0, so it is not counted: ["-1","7","9"] gives 2 and the label
                        // "2 employees". Counts of 0 and 1 both use the singular unit, and the
                        // text is lowercased with the root locale.
                        var count = if (activity.nameList.contains("-1")) {
                            activity.nameList.size - 1
                        } else {
                            activity.nameList.size
                        }
                        val tv = activity.findViewById<TextView>(R.id.createAccessCountTv)
                        tv.text =
                            "$count ${if (count > 1) activity.getString(R.string.unit_employees) else activity.getString(
                                R.string.unit_employee)}".toLowerCase(Locale.ROOT)
                    }
                    CrudPermission.READ -> {
                        activity.noList = selectedListNo
                        activity.crudIndexes = selectedIndex
                        val count = if (activity.noList.contains("-1")) {
                            activity.noList.size - 1
                        } else {
                            activity.noList.size
                        }
                        val t = activity.findViewById<TextView>(R.id.readAccessCountTv)
                        t.text =
                            "$count ${if (count > 1) activity.getString(R.string.unit_employees) else activity.getString(
                                R.string.unit_employee
                            )}".toLowerCase(Locale.ROOT)
                    }
                    CrudPermission.UPDATE -> {
                        activity.selectedNames = selectedListNo
                        activity.grantedIndexes = selectedIndex
                        var count = if (activity.selectedNames.contains("-1")) {
                            activity.selectedNames.size - 1
                        } else {
                            activity.selectedNames.size
                        }
                        val tv = activity.findViewById<TextView>(R.id.updateAccessCountTv)
                        tv.text =
                            "$count ${if (count > 1) activity.getString(R.string.unit_employees) else activity.getString(
                                R.string.unit_employee
                            )}".toLowerCase(Locale.ROOT)
                    }
                    CrudPermission.DELETE -> {
                        activity.selectedNos = selectedListNo
                        activity.deniedIndexes = selectedIndex
                        var count = if (activity.selectedNos.contains("-1")) {
                            activity.selectedNos.size - 1
                        } else {
                            activity.selectedNos.size
                        }
                        val tv = activity.findViewById<TextView>(R.id.deleteAccessCountTv)
                        tv.text =
                            "$count ${if (count > 1) activity.getString(R.string.unit_employees) else activity.getString(
                                R.string.unit_employee
                            )}".toLowerCase(Locale.ROOT)
                    }
                }
            }
        }

        mDialog.setListener(listener)
        mDialog.show(activity.supportFragmentManager, null)
    }
}
