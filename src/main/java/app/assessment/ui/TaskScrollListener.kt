package app.assessment.ui

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.task.TaskProgressActivity

class TaskScrollListener(private val activity: TaskProgressActivity): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // When isFinished is "1", the button stays hidden whatever the scroll. Otherwise
        // scrolling down hides it, and scrolling up or dy of zero shows it.
        if (activity.taskDetails.isFinished != "1") {
            if (dy > 0) {
                if (activity.findViewById<Button>(R.id.updateProgressBt).visibility == View.VISIBLE)
                    activity.findViewById<Button>(R.id.updateProgressBt).setGone()
            } else {
                if (activity.findViewById<Button>(R.id.updateProgressBt).visibility == View.GONE)
                    activity.findViewById<Button>(R.id.updateProgressBt).setVisible()
            }
        } else {
            activity.findViewById<Button>(R.id.updateProgressBt).setGone()
        }
    }
}
