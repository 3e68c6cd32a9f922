/*
 * One callback that hands a TaskDetails instance to its implementer.
 */
package app.crm.callbacks

import co.evnero.bossemployee.data.response.TaskDetails

interface OnTaskDetailsListener {
    fun onTaskDetails(taskDetails: TaskDetails)
}
