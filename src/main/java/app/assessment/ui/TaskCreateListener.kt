/*
 * Wires an AddTaskFragment form back to TaskActivity. onNext shows the loading overlay and
 * onPrevious hides it. onReset closes the dialog and reloads the task list.
 */
package app.assessment.ui

import app.crm.callbacks.FormCallbacks
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.module.task.TaskActivity
import kotlinx.android.synthetic.main.activity_task.*

class TaskCreateListener(private val activity: TaskActivity, private val dialog: AddTaskFragment) :
    FormCallbacks {

    override fun onReset() {
        dialog.dismiss()

        // The reload uses the fromDate and toDate strings that TaskDatePickerListener last wrote
        // onto the activity.
        activity.viewModel.loadDateRange(activity.fromDate, activity.toDate)
    }

    override fun onNext() {
        activity.loadingRl.setVisible()
    }

    override fun onPrevious() {
        activity.loadingRl.setGone()
    }

    override fun onSubmit(
        title: String,
        remark: String,
        name: String,
        startDate: String,
        finishDate: String
    ) {

    }
}
