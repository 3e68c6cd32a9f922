/*
 * On a swipe-to-refresh, reloads claim history for the activity's current fromDate and toDate. The
 * spinner stays on until something resets it, as ClaimLoadObserver does on each result.
 */
package app.history.claim

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.history.claim.ClaimHistoryActivity

class ClaimRefreshListener constructor(private val activity: ClaimHistoryActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        this.activity.viewModel.getHistory(
            this.activity.fromDate,
            this.activity.toDate
        )
    }
}
