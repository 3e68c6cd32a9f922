/*
 * Hides the filter button while the visit list scrolls toward later items and shows it again
 * otherwise.
 */
package app.history.visit

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.visit.VisitHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class VisitScrollListener(
    private val activity: VisitHistoryActivity
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    // Positive dy means downward scrolling; zero, including layout-triggered calls, and upward
    // scrolls show the button.
    if (dy > 0) {
      activity.findViewById<FloatingActionButton>(R.id.filterFab).hide()
    } else {
      activity.findViewById<FloatingActionButton>(R.id.filterFab).show()
    }
  }
}
