/*
 * Recolours the tab indicator and the selected tab text to match the chosen tab: the primary
 * colour for position 0, green for 1 and red for any other position, with unselected text always
 * gray. Unselecting or reselecting a tab changes nothing, so the colours change only on a new
 * selection.
 */
package app.clocking2

import androidx.core.content.ContextCompat.getColor
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestActivity
import com.google.android.material.tabs.TabLayout

class TabColorListener(private val activity: ClockingRequestActivity) : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab?) {
    // A null tab throws at the non-null assertion.
    when (tab!!.position) {
      // Positions follow the pager's title order set in ClockingRequestObserver: pending,
      // approved, rejected.
      0 -> {
        activity.findViewById<TabLayout>(R.id.tabLayout)
            .setSelectedTabIndicatorColor(getColor(activity, R.color.colorPrimary))
        activity.findViewById<TabLayout>(R.id.tabLayout)
            .setTabTextColors(
                getColor(activity, R.color.colorGray),
                getColor(activity, R.color.colorPrimary)
            )
      }
      1 -> {
        activity.findViewById<TabLayout>(R.id.tabLayout)
            .setSelectedTabIndicatorColor(getColor(activity, R.color.colorGreen))
        activity.findViewById<TabLayout>(R.id.tabLayout)
            .setTabTextColors(
                getColor(activity, R.color.colorGray),
                getColor(activity, R.color.colorGreen)
            )
      }
      else -> {
        activity.findViewById<TabLayout>(R.id.tabLayout)
            .setSelectedTabIndicatorColor(getColor(activity, R.color.colorRed))
        activity.findViewById<TabLayout>(R.id.tabLayout)
            .setTabTextColors(getColor(activity, R.color.colorGray), getColor(activity, R.color.colorRed))
      }
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
  override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}
