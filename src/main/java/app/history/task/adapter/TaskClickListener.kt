/*
 * Click handler for one task row that passes its task to the adapter's listener, read at click
 * time.
 */
package app.history.task.adapter

import android.view.View
import co.evnero.bossemployee.data.response.Task

class TaskClickListener(
        private val adapter: TaskAdapter,
        private val task: Task
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onTaskSelected(task)
    }
}
