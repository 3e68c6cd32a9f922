/*
 * Hides the filter floating action button while the list scrolls down and shows it again on an
 * upward scroll.
 */
package app.history.task

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.task.TaskHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TaskHistoryScrollListener(private val activity: TaskHistoryActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.filterFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.filterFab).show()
        }
    }
}
