/*
 * Receives AddCardFragment callbacks on the task detail screen. onOpen hides the loading overlay
 * and onClose shows it. onSelect reloads the current task's details before closing the dialog.
 */
package app.assessment.ui

import app.crm.callbacks.SearchCallbacks
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.module.task.TaskDetailActivity
import kotlinx.android.synthetic.main.activity_task_detail.*

class TaskDetailManageListener(
    private val activity: TaskDetailActivity,
    private val dialog: AddCardFragment
) : SearchCallbacks {

    override fun onOpen() {
        activity.loadingRl.setGone()
    }

    override fun onClose() {
        activity.loadingRl.setVisible()
    }

    override fun onSelect(assessmentName: String) {
        // assessmentNo must be non-null here, or the !! throws.
        activity.viewModel.loadTaskDetails(activity.task.assessmentNo!!)
        dialog.dismiss()
    }
}
