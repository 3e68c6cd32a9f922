/*
 * Hides the filter button while the list scrolls toward later items (positive dy). Any other
 * scroll shows it again, including upward scrolls and callbacks with a dy of zero.
 */
package app.history.absence

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.absence.AbsenceHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AbsenceScrollListener(
        private val activity: AbsenceHistoryActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.filterFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.filterFab).show()
        }
    }

}
