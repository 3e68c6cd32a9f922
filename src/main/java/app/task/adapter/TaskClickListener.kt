/*
 * Forwards a row click to the given function with the Task captured at bind time.
 */
package app.task.adapter

import android.view.View
import co.evnero.bossemployee.data.response.Task

class TaskClickListener(
    private val listener: (Task) -> Unit,
    private val task: Task
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.invoke(task)
    }
}
