/*
 * Hides the filter button while the claim list scrolls toward later items (positive dy). It shows
 * the button again on any other scroll, including a zero dy, so the button is out of the way while
 * scrolling down.
 */
package app.history.claim

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.claim.ClaimHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ClaimScrollListener constructor(private val activity: ClaimHistoryActivity) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            this.activity.findViewById<FloatingActionButton>(R.id.filterFab).hide()
        } else {
            this.activity.findViewById<FloatingActionButton>(R.id.filterFab).show()
        }
    }
}
