/*
 * Calls the supplied function with the TaskProgress entry captured when the row was bound.
 */
package app.task.adapter

import android.view.View
import co.evnero.bossemployee.data.response.TaskProgress

class TaskProgressClickListener(
    private val listener: (TaskProgress) -> Unit,
    private val progress: TaskProgress
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.invoke(progress)
    }
}
