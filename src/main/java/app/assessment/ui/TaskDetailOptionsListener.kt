/*
 * Handles the task options dialog on the detail screen. onCancel only closes detailDialog.
 * onConfirm asks for confirmation, and only on Yes does it close the dialog, show the loading
 * overlay and ask the repository to delete the assessment. onDismiss opens AddTaskFragment
 * prefilled with the task, and TaskEditListener applies the edited values.
 */
package app.assessment.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.crm.callbacks.ActionCallbacks
import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.task.TaskDetailActivity
import kotlinx.android.synthetic.main.activity_task_detail.*

class TaskDetailOptionsListener(private val activity: TaskDetailActivity) : ActionCallbacks {

    override fun onCancel() {
        activity.detailDialog.dismiss()
    }

    override fun onConfirm() {
        val listener = object : DualActionListener {

            override fun onPositive() {
                activity.detailDialog.dismiss()
                activity.loadingRl.setVisible()
                // assessmentNo must be non-null, or the !! throws inside the button handler.
                activity.viewModel.repository.deleteAssessment(activity.task.assessmentNo!!)
            }

            override fun onNegative() {

            }
        }

        // Deleting cannot be undone, so ask first
        AlertDialog
            .Builder(activity)
            .setTitle(activity.getString(R.string.delete_task))
            .setMessage(activity.getString(R.string.this_action_cannot_be_undone))
            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.yes)) { _, _ -> listener.onPositive() }
            .setNegativeButton(activity.getString(R.string.no)) { _, _ -> listener.onNegative() }
            .show()
    }

    override fun onDismiss() {
        val arguments = Bundle()
        val taskManager = AddTaskFragment()
        // The whole task is passed as a Gson JSON string under TASK_DETAIL, so the fragment must
        // read it back with a compatible model.
        arguments.putString("TASK_DETAIL", activity.gson.toJson(activity.task))
        taskManager.arguments = arguments
        taskManager.listener = TaskEditListener(activity, taskManager)
        taskManager.show(activity.supportFragmentManager, null)
    }
}
