/*
 * Callback that receives the task a user taps in the task history list.
 */
package app.history.task.listener

import co.evnero.bossemployee.data.response.Task

interface TaskListener {
    fun onTaskSelected(task: Task)
}
