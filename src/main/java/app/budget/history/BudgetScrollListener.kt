/*
 * Hides the activity's filter button while the list scrolls with positive dy, and shows it for any
 * other scroll event.
 */
package app.budget.history

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.budget.BudgetHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class BudgetScrollListener(activity: BudgetHistoryActivity) : RecyclerView.OnScrollListener() {
    private val activity: BudgetHistoryActivity = activity

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only a positive dy hides the button, so a zero dy event also shows it.
        if (dy > 0) {
            activity.findViewById<FloatingActionButton>(R.id.filterFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.filterFab).show()
        }
    }
}
