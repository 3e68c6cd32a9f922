/*
 * On pull-to-refresh, asks the repository to reload the requests and saves the current tab, so the
 * pager rebuilt by ClockingRequestObserver can return to that tab.
 */
package app.clocking2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestActivity
import com.google.android.material.tabs.TabLayout

class TabRefreshListener(
        private val activity: ClockingRequestActivity
) : SwipeRefreshLayout.OnRefreshListener {
  override fun onRefresh() {
    activity.viewModel.repository.refreshClockingRequests()
    activity.selectedTabIndex = activity.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
  }
}
