/*
 * Receives AddTaskFragment callbacks when a task is edited from the detail screen. onNext and
 * onPrevious show and hide the loading overlay, and onReset closes the form. onSubmit closes
 * detailDialog, copies the edited fields onto the activity and refreshes the visible title, remark
 * and finish date.
 */
package app.assessment.ui

import app.crm.callbacks.FormCallbacks
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.module.task.TaskDetailActivity
import kotlinx.android.synthetic.main.activity_task_detail.*

class TaskEditListener(private val activity: TaskDetailActivity, private val dialog: AddTaskFragment) : FormCallbacks {

    override fun onReset() {
        dialog.dismiss()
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
        activity.detailDialog.dismiss()
        activity.titleTask = title
        // An empty remark is stored and shown as "-" rather than as blank text.
        activity.remarkTask = remark.ifEmpty { "-" }
        // startDate is kept on the activity, but no text view is updated with it here.
        activity.startDateTask = startDate
        activity.finishDateTask = finishDate
        activity.titleTv.text = activity.titleTask
        activity.remarkTv.text = activity.remarkTask
        activity.finishDateTv.text = activity.finishDateTask
    }

}
