package app.claim.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.claim.ClaimActivity
import com.google.android.material.tabs.TabLayout

class ClaimRefreshListener(val activity: ClaimActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.apply {
            viewModel.repository.fetchClaimRequests()
            // Saves the current tab so the rebuilt pager can restore it after fetching.
            currentIndex = findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
        }
    }
}
