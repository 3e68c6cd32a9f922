/*
 * Fills the file-details screen once the employee list for the current file arrives. It first
 * hides the loading view. If the response carries an error message, it shows an error dialog.
 * Otherwise it stores the employees on the activity and then fills the type, location, created,
 * modified and permission views from activity.fileDetails and, for files,
 * activity.parentFileDetails. The permission rows depend on activity.employees, so that field must
 * be set before they are built.
 */
package app.filesharing.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.Utils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.module.filesharing.FileInfoActivity
import kotlinx.android.synthetic.main.activity_file_info.*
import java.util.ArrayList
import java.util.Locale

/**
 * Reads and writes fields on the given activity directly, so it must be attached after the
 * activity has loaded fileDetails and the view model's company.
 */
class FileInfoObserver(private val activity: FileInfoActivity) : Observer<Resource<List<Employee>>?> {
    /**
     * A null resource, or one holding neither data nor error, leaves the views empty after the
     * loading view is hidden.
     */
    override fun onChanged(t: Resource<List<Employee>>?) {
        //Hide loading view
        Utils.setGone(activity.loadingRl)

        // Used both to build the dialog and to look up strings.
        val context: Context = activity
        //Show the error dialog when the response carries an error message
        val isRespondOk = if (t != null && (t.data != null || t.error != null)) {
            // Success is decided only by the absence of errorMessage, not by whether data is
            // present.
            if (t.errorMessage == null) {
                true
            } else {
                val message = t.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.request_error)
                    setMessage(message)
                    // A null listener means the close button just dismisses the dialog.
                    setPositiveButton(R.string.close, null)
                    show()
                }
                // Returning false skips all view filling below, so the screen stays unfilled after
                // an error.
                false
            }
        } else {
            false
        }

        if (isRespondOk) {
            //Add data to list
            activity.employees = ArrayList(t!!.data!!)

            //1 means folder, 0 means file
            if (activity.fileDetails.isDirectory.equals("1")) {
                // isDirectory is compared as a string, so any value other than "1" is handled as a
                // file here.
                activity.fileTypeTv.text = activity.getString(R.string.folder)
            } else {
                // The extension is taken after the last dot, so "a.tar.gz" gives "GZ", then the
                // file label, then "(.gz)". Uppercasing uses Locale.ROOT, so the result does not
                // change with the device language.
                if (activity.fileDetails.fileName!!.contains(".")) {
                    activity.fileTypeTv.apply {
                        this.text =
                            StringBuilder().append(activity.fileDetails.fileName!!.substring(activity.fileDetails.fileName!!.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT))
                                .append(' ')
                                .append(activity.getString(R.string.file))
                                .append(' ')
                                .append('(').append(activity.fileDetails.fileName!!.substring(activity.fileDetails.fileName!!.lastIndexOf("."))).append(')')
                                .toString()
                    }
                } else {
                    // A name with no dot gets only the generic file label, with no extension part.
                    activity.fileTypeTv.text = activity.getString(R.string.file)
                }
            }

            // The shown location is the part of filePath from the first "/" up to the last "/",
            // without the name, appended to the home label. For example, "root/docs/a.txt" gives
            // "/docs". A path with a single leading slash, such as "/a.txt", gives an empty part,
            // so only the home label shows.
            activity.fileLocationTv.text = StringBuilder()
                .append(activity.getString(R.string.home))
                .append(activity.fileDetails.filePath!!.substring(activity.fileDetails.filePath!!.indexOf("/"), activity.fileDetails.filePath!!.lastIndexOf("/")))
                .toString()

            // Created info is shown only when both the date and the author are present. The
            // modified row starts as a copy of it, so an item that was never updated shows its
            // creation as its last change.
            if (activity.fileDetails.createdOn != null && activity.fileDetails.createdBy != null) {
                activity.apply {
                    this.fileCreatedTv.text = StringBuilder()
                        .append(Utils.formatDayMonthYear(activity.fileDetails.createdOn!!))
                        .append(' ')
                        .append(getString(R.string.by))
                        .append(' ')
                        .append(activity.fileDetails.createdBy)
                        .toString()

                    //For modified date set to created date
                    this.fileModifiedTv.text = StringBuilder()
                        .append(Utils.formatDayMonthYear(activity.fileDetails.createdOn!!))
                        .append(' ')
                        .append(getString(R.string.by))
                        .append(' ')
                        .append(activity.fileDetails.createdBy)
                        .toString()
                }
            } else {
                activity.apply {
                    // With either created field missing, both rows show a dash. The update block
                    // below can still fill the modified row.
                    this.fileCreatedTv.text = "-"
                    this.fileModifiedTv.text = "-"
                }
            }

            // This runs after the created block, so real update info overwrites the copied
            // creation values in the modified row.
            if (activity.fileDetails.updateBy != null && activity.fileDetails.updateOn != null) {
                activity.fileModifiedTv.text =
                    StringBuilder()
                        .append(Utils.formatDayMonthYear(activity.fileDetails.updateOn!!))
                        .append(' ')
                        .append(activity.getString(R.string.by))
                        .append(' ')
                        .append(activity.fileDetails.updateBy)
                        .toString()
            }

            //Files have no create permission
            if (activity.fileDetails.isDirectory.equals("0")) {
                // Only the create row is hidden for files. The later code still sets its text.
                Utils.setGone(activity.createLabelTv)
                Utils.setGone(activity.createPermissionTv)
            }

            //Regular file or folder inside a parent folder
            if (activity.fileDetails.fileID!!.toInt() != "0".toInt() && activity.fileDetails.parentFileID!!.toInt() > "0".toInt()) {
                //Check file directory or its parent file
                if (!(!activity.fileDetails.allowCreate.isNullOrEmpty() && activity.fileDetails.isDirectory == "1" ||
                            !activity.parentFileDetails?.allowCreate.isNullOrEmpty() && activity.fileDetails.isDirectory == "0")
                ) {
                    // A folder uses its own allowCreate list and a file uses its parent's. When
                    // that list is null or empty, the row shows the company label instead of
                    // names.
                    activity.createPermissionTv.text = activity.getString(R.string.company)
                } else {
                    // The list is comma-separated employee numbers. A file reaches this branch
                    // only when parentFileDetails has a non-empty list.
                    val allowCreate: List<String> =
                        if (activity.fileDetails.isDirectory == "1") {
                            activity.fileDetails.allowCreate!!.split(",")
                        } else {
                            activity.parentFileDetails?.allowCreate!!.split(",")
                        }

                    // "All employees" is chosen when the counts match, without checking which ids
                    // are listed. For example, three ids and three employees give that label.
                    activity.createPermissionTv.text =
                        if (activity.employees.size == allowCreate.size) {
                            activity.getString(R.string.all_employees)
                        } else {
                            // Names are collected in employee-list order, not in the order of the
                            // id list.
                            var permittedEmployee = ""

                            for (employee in activity.employees) {
                                // The match must be exact, so ids with spaces around the commas do
                                // not match employeeNo.
                                if (allowCreate.contains(employee.employeeNo)) {
                                    permittedEmployee += "${employee.employeeName}, "
                                }
                            }

                            // Cutting at the last comma removes the trailing ", ". For example,
                            // "Ann, Bob, " becomes "Ann, Bob".
                            permittedEmployee.substring(0, permittedEmployee.lastIndexOf(","))
                        }
                }

                // Read permission follows the same rules as create. It uses the folder's own
                // allowRead list, or the parent's list for a file, and falls back to the company
                // label.
                if (!(!activity.fileDetails.allowRead.isNullOrEmpty() && activity.fileDetails.isDirectory == "1" ||
                            !activity.parentFileDetails?.allowRead.isNullOrEmpty() && activity.fileDetails.isDirectory == "0")
                ) {
                    activity.readPermissionTv.text = activity.getString(R.string.company)
                } else {
                    val allowRead: List<String> =
                        if (activity.fileDetails.isDirectory == "1") {
                            activity.fileDetails.allowRead!!.split(",")
                        } else {
                            activity.parentFileDetails?.allowRead!!.split(",")
                        }

                    activity.readPermissionTv.text =
                        if (allowRead.size == activity.employees.size) {
                            activity.getString(R.string.all_employees)
                        } else {
                            var permittedEmployee = ""

                            for (employee in activity.employees) {
                                if (allowRead.contains(employee.employeeNo)) {
                                    permittedEmployee += "${employee.employeeName}, "
                                }
                            }

                            // Removes the trailing separator left by the loop.
                            permittedEmployee.substring(0, permittedEmployee.lastIndexOf(","))
                        }
                }

                // Update permission uses the same source choice and company fallback as the other
                // rows, based on allowUpdate.
                if (!(!activity.fileDetails.allowUpdate.isNullOrEmpty() && activity.fileDetails.isDirectory == "1" ||
                            !activity.parentFileDetails?.allowUpdate.isNullOrEmpty() && activity.fileDetails.isDirectory == "0")
                ) {
                    activity.updatePermissionTv.text = activity.getString(R.string.company)
                } else {
                    val allowUpdate: List<String> =
                        if (activity.fileDetails.isDirectory == "1") {
                            activity.fileDetails.allowUpdate!!.split(",")
                        } else {
                            activity.parentFileDetails?.allowUpdate!!.split(",")
                        }

                    activity.updatePermissionTv.text =
                        if (allowUpdate.size == activity.employees.size) {
                            activity.getString(R.string.all_employees)
                        } else {
                            var permittedEmployee = ""

                            for (employee in activity.employees) {
                                if (allowUpdate.contains(employee.employeeNo)) {
                                    permittedEmployee += "${employee.employeeName}, "
                                }
                            }

                            // Trims the final ", " from the joined names.
                            permittedEmployee.substring(0, permittedEmployee.lastIndexOf(","))
                        }
                }

                // Delete permission follows the same pattern, based on allowDelete.
                if (!(!activity.fileDetails.allowDelete.isNullOrEmpty() && activity.fileDetails.isDirectory == "1" ||
                            !activity.parentFileDetails?.allowDelete.isNullOrEmpty() && activity.fileDetails.isDirectory == "0")
                ) {
                    activity.deletePermissionTv.text = activity.getString(R.string.company)
                } else {
                    val allowDelete: List<String> =
                        if (activity.fileDetails.isDirectory == "1") {
                            activity.fileDetails.allowDelete!!.split(",")
                        } else {
                            activity.parentFileDetails?.allowDelete!!.split(",")
                        }

                    activity.deletePermissionTv.text =
                        if (allowDelete.size == activity.employees.size) {
                            activity.getString(R.string.all_employees)
                        } else {
                            var permittedEmployee = ""

                            for (employee in activity.employees) {
                                if (allowDelete.contains(employee.employeeNo)) {
                                    permittedEmployee += "${employee.employeeName}, "
                                }
                            }

                            // Drops the trailing ", " after the last permitted name.
                            permittedEmployee.substring(0, permittedEmployee.lastIndexOf(","))
                        }
                }
            } else {//If it's system folder and system files
                // Reached when fileID is 0 or parentFileID is not positive. All four rows then
                // depend only on the company's system-folder flag, which must be exactly "1" to
                // show all employees.
                if (activity.viewModel.fileRepository.company!!.isAllowViewSystemFolder != null &&
                    activity.viewModel.fileRepository.company!!.isAllowViewSystemFolder.equals("1")
                ) {
                    //If it's system folder and system files
                    activity.createPermissionTv.text = activity.getString(R.string.all_employees)
                    // Every row gets the same label, whatever the item's own allow lists say.
                    activity.readPermissionTv.text = activity.getString(R.string.all_employees)
                    activity.updatePermissionTv.text = activity.getString(R.string.all_employees)
                    activity.deletePermissionTv.text = activity.getString(R.string.all_employees)
                } else {
                    //If it's system folder and system files
                    activity.createPermissionTv.text = activity.getString(R.string.company)
                    // When the flag is missing or not "1", every row falls back to the company
                    // label.
                    activity.readPermissionTv.text = activity.getString(R.string.company)
                    activity.updatePermissionTv.text = activity.getString(R.string.company)
                    activity.deletePermissionTv.text = activity.getString(R.string.company)
                }
            }
        }
    }
}
