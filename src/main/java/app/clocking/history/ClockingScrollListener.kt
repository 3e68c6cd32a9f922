/*
 * Hides the filter button while the list scrolls down and shows it again when it scrolls up.
 */
package app.clocking.history

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ClockingScrollListener(val activity: ClockingRequestHistoryActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A dy of zero, as RecyclerView reports after a layout pass, falls into the else branch
        // and shows the button.
        if (dy > 0) {
            // Scroll down
            activity.findViewById<FloatingActionButton>(R.id.filterFab).hide()
        } else {
            // Scroll up
            activity.findViewById<FloatingActionButton>(R.id.filterFab).show()
        }
    }
}
