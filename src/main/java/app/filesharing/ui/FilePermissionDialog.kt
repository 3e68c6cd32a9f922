/*
 * A multi-choice dialog of names, built from FilePermissionData that arrives as JSON under the
 * "filePermission" argument. Row 0 acts as "select all": the click handler keeps row 0, the
 * isItemSelected flags and the selectedIndex list in step with one another. On OK, each stored
 * index is mapped to its listNo entry. The listener then receives the crudPermission, the index
 * list and those values.
 */
package app.filesharing.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import j.a.a.a.i.filelisteners.OnPermissionsListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CrudPermission
import co.evnero.bossemployee.module.filesharing.FilePermissionActivity
import com.google.gson.Gson

class FilePermissionDialog : DialogFragment() {

    private lateinit var listener: OnPermissionsListener
    private lateinit var filePermissionData: FilePermissionActivity.FilePermissionData
    private lateinit var crudPermission: CrudPermission
    /**
     * Row labels in display order; row 0 is the select-all entry.
     */
    private lateinit var listName: Array<String>
    /**
     * Values sent on OK, looked up by the same index as listName, so the array must be at least as
     * long as any stored index.
     */
    private lateinit var listNo: Array<String>
    /**
     * Checked row indexes in click order; it is the list parsed from the arguments, changed in
     * place.
     */
    private lateinit var selectedIndex: ArrayList<Int>
    /**
     * Per-row checked state, passed to the dialog so saved selections start checked.
     */
    private lateinit var isItemSelected: BooleanArray

    /**
     * Must be called before OK is tapped; the lateinit listener throws if it is unset.
     */
    fun setListener(listener: OnPermissionsListener) {
        this.listener = listener
    }

    private fun getSelectedIndexes(): ArrayList<Int> {
        return selectedIndex
    }

    private fun getSelectedFlags(): BooleanArray {
        return isItemSelected
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        filePermissionData = Gson().fromJson(arguments?.getString("filePermission"), FilePermissionActivity.FilePermissionData::class.java)
        crudPermission = filePermissionData.crudPermission
        listName = filePermissionData.listName
        listNo = filePermissionData.listNo
        selectedIndex = filePermissionData.selectedIndex

        isItemSelected = BooleanArray(listName.size)
        for (i in isItemSelected.indices) {
            isItemSelected[i] = false
        }

        // Every saved index must lie inside listName, or this assignment throws.
        for (index in selectedIndex) {
            isItemSelected[index] = true
        }

        b.setTitle(getString(R.string.select_employees))
        // Item 0 acts as "select all" for the remaining entries
        b.setMultiChoiceItems(listName, isItemSelected) { dialog, which, isChecked ->
            val alert = dialog as AlertDialog
            val lv: ListView = alert.listView
            if (which == 0) {
                if (isChecked) {
                    getSelectedIndexes().clear()
                    var index = 0
                    // The loop uses the flags only to count rows, so the list becomes 0 to n-1
                    // with row 0 included. For example, ["All","A","B"] gives [0,1,2].
                    for (flag in getSelectedFlags()) {
                        isItemSelected[index] = true
                        getSelectedIndexes().add(index)
                        lv.setItemChecked(index, true)
                        index++
                    }
                } else {
                    getSelectedIndexes().clear()
                    var index = 0
                    for (flag in getSelectedFlags()) {
                        isItemSelected[index] = false
                        lv.setItemChecked(index, false)
                        index++
                    }
                }
            } else {
                if (isChecked) {

                    getSelectedIndexes().add(which)

                    // Row 0 is set true first, so it never blocks itself. Each flag is then
                    // checked; with rows A and B both checked, the flags are all true and row 0
                    // becomes checked too.
                    isItemSelected[0] = true
                    for (flag in getSelectedFlags()) {
                        if (!flag) {
                            isItemSelected[0] = false
                        }
                    }

                    if (isItemSelected[0]) {
                        lv.setItemChecked(0, true)
                        getSelectedIndexes().add(0)
                    }
                } else {
                    if (getSelectedIndexes().contains(which)) {
                        // On an Int list, remove takes the value, not the position; removing 0
                        // drops the select-all entry if it is present.
                        getSelectedIndexes().remove(which)
                        getSelectedIndexes().remove(0)
                        isItemSelected[0] = false
                        lv.setItemChecked(0, false)
                    }
                }
            }
        }
        b.setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int ->
            val selectedEmployeesID : ArrayList<String> = ArrayList()
            // When select-all was used, index 0 is in the list too, so listNo[0] is sent along
            // with the others.
            for (index in getSelectedIndexes()) {
                selectedEmployeesID.add(listNo[index])
            }
            listener.onPermissionsSet(crudPermission, getSelectedIndexes(), selectedEmployeesID)
        }
        // Cancel only closes the dialog; the listener is not called.
        b.setNegativeButton(R.string.cancel, null)
        return b.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
