/*
 * Handles each schedule-list emission for ReminderActivity after hiding the loading view. An error
 * message shows a request-error dialog. On success only the first list element is kept as the
 * activity's schedule and applied to the views. The views are enabled only when use-schedule is
 * stored as true.
 */
package app.reminder

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.module.settings.reminder.ReminderActivity
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import kotlinx.android.synthetic.main.activity_reminder.*

class ScheduleObserver<T>(
    private val activity: ReminderActivity
):Observer<T>{
    override fun onChanged(t: T) {
        // The cast is unchecked; the first element is later cast again to ScheduleResponse.
        t as Resource<List<*>?>?
        activity.loadingRl.setGone()
        var succeeded = false
        if (t != null) {
            if (t.data != null || t.error != null) {
                if (t.errorMessage == null) {
                    succeeded = true
                } else {
                    var errorString =
                        t.errorMessage
                    if (errorString == null) errorString =
                        activity.getString(R.string.failed_to_retrieve_data)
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
            // A null or empty list leaves the activity's previous schedule untouched.
            if (!t!!.data.isNullOrEmpty()) {
                activity.schedule =
                    t.data!![0] as ScheduleResponse
                if (activity.viewModel.useSchedule == true) {
                    ReminderActivity.applyScheduleToViews(activity, true)
                } else {
                    // Any stored value other than true, including null, is applied as off and then
                    // stored as an explicit false.
                    ReminderActivity.applyScheduleToViews(activity, false)
                    activity.viewModel.setUseSchedule(false)
                }
            }
        }
    }
}
