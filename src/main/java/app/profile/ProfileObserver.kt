/*
 * Handles each employee emission for ProfileActivity after hiding the loading view. A resource
 * counts as successful when it is non-null, has data or error set, and has no error message. An
 * error message instead raises a request-error dialog. On success the employee is stored on the
 * activity, then either its own error is shown or the activity binds its details.
 */
package app.profile

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.module.settings.profile.ProfileActivity
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import kotlinx.android.synthetic.main.activity_profile.*

class ProfileObserver<T>(
    private val activity: ProfileActivity
): Observer<T>{
    override fun onChanged(t: T) {
        t as Resource<Employee?>?
        activity.loadingRl.setGone()
        var succeeded = false
        if (t != null) {
            // A resource with neither data nor error set is ignored, so no dialog appears and
            // nothing is bound.
            if (t.data != null || t.error != null) {
                if (t.errorMessage == null) {
                    succeeded = true
                } else {
                    var errorString = t.errorMessage
                    if (errorString == null) errorString = activity.getString(R.string.failed_to_retrieve_data)
                    AppUiUtils.showDialogWithButtonListener(
                        AlertDialog.Builder(activity).apply {
                            setTitle(R.string.request_error)
                            setMessage(errorString)
                        },
                        R.string.close, null)
                }
            }
        }
        if (succeeded) {
            activity.employee =
                t!!.data!!
            // The request can succeed while the employee body still carries an error, and the
            // employee is already stored on the activity before this check.
            if (activity.employee.error != null) {
                val errorString = activity.employee.error!!

                AppUiUtils.showDialogWithButtonListener(
                    AlertDialog.Builder(activity).apply {
                        setTitle(R.string.request_error)
                        setMessage(errorString)
                    },
                    R.string.close, null)
            } else {
                activity.bindEmployeeDetails()
            }
        }
    }
}
