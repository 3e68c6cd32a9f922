/*
 * Opens TaskProgressActivity for a tapped task detail. It passes the detail's position in
 * activity.details as a string, the task title, the detail as Gson JSON and the activity's closed
 * flag.
 */
package app.assessment.ui

import android.content.Intent
import app.crm.callbacks.OnTaskDetailsListener
import co.evnero.bossemployee.data.response.TaskDetails
import co.evnero.bossemployee.module.task.TaskDetailActivity
import co.evnero.bossemployee.module.task.TaskProgressActivity

class TaskProgressLauncher(private val activity: TaskDetailActivity) :
    OnTaskDetailsListener {

    override fun onTaskDetails(taskDetails: TaskDetails) {
        val taskProgress = Intent(activity, TaskProgressActivity::class.java)
        taskProgress.putExtra(
            "TASK_POSITION",
            activity.details.indexOf(taskDetails).toString()
        )
        taskProgress.putExtra("TASK_TITLE", activity.task.assessmentTitle)
        taskProgress.putExtra("TASK_PROGRESS", activity.gson.toJson(taskDetails))
        taskProgress.putExtra("IS_CLOSED", activity.closed)
        activity.startActivity(taskProgress)
    }
}
