/*
 * On click, opens an AddCardFragment for the current task. It passes the task's assessmentNo under
 * ASSESSMENT_NO and attaches a TaskDetailManageListener, so the fragment's callbacks reach
 * TaskDetailActivity.
 */
package app.assessment.ui

import android.os.Bundle
import android.view.View
import co.evnero.bossemployee.module.task.TaskDetailActivity

class TaskDetailFabListener(private val activity: TaskDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val searcher = AddCardFragment()
        val arguments = Bundle()
        arguments.putString("ASSESSMENT_NO", activity.task.assessmentNo)
        searcher.arguments = arguments
        searcher.listener = TaskDetailManageListener(activity, searcher)
        searcher.show(activity.supportFragmentManager, null)
    }
}
