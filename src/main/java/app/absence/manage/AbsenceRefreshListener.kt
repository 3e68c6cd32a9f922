/*
 * On swipe-to-refresh, asks the absence repository to reload and saves the selected tab in the
 * activity, so AbsenceStateObserver can reopen that tab after it rebuilds the pager.
 */
package app.absence.manage

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceActivity
import com.google.android.material.tabs.TabLayout

class AbsenceRefreshListener(val activity: AbsenceActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.apply {
            viewModel.absenceRepository.refreshAbsence()
            selectedPosition = findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
        }
    }
}
