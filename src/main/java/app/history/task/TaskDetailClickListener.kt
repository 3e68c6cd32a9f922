/*
 * Handles a tap on a task in the history list. A task with null or empty details gets only a short
 * toast. Any other task is turned into JSON with the activity's Gson and opened in a
 * TaskDetailFragment bottom sheet.
 */
package app.history.task

import android.os.Bundle
import android.widget.Toast
import app.history.task.listener.TaskListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.module.history.task.TaskHistoryActivity

class TaskDetailClickListener(private val activity: TaskHistoryActivity): TaskListener {
    override fun onTaskSelected(task: Task) {
        val taskDetails = task.details
        if (taskDetails.isNullOrEmpty()) {
            Toast.makeText(activity, R.string.this_task_has_no_task_details, Toast.LENGTH_SHORT).show()
            return
        }

        val bundle = Bundle()
        // The key "task" and the JSON format must match what TaskDetailFragment parses in
        // onCreateView.
        bundle.putString("task", activity.gson.toJson(task))
        val fragment = TaskDetailFragment()
        fragment.arguments = bundle
        fragment.show(activity.supportFragmentManager, null)
    }
}
