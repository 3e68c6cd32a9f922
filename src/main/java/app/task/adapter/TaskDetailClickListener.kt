/*
 * Forwards a click on a task detail row to the adapter's listener with that row's TaskDetails.
 */
package app.task.adapter

import android.view.View
import co.evnero.bossemployee.data.response.TaskDetails

internal class TaskDetailClickListener(
    private val adapter: TaskDetailsAdapter,
    private val details: TaskDetails
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onTaskDetails(details)
    }
}
