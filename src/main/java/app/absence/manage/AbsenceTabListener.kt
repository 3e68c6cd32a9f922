/*
 * Recolors the absence tab bar when a tab is selected: the indicator and the selected tab's text
 * take that tab's status color, and unselected tabs stay gray. Reselecting or leaving a tab
 * changes nothing.
 */
package app.absence.manage

import androidx.core.content.ContextCompat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceActivity
import com.google.android.material.tabs.TabLayout

class AbsenceTabListener(val activity: AbsenceActivity) :
    TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Positions follow the tab order built in AbsenceStateObserver: 0 (pending) uses the
        // primary color, 1 (approved) green and 2 (rejected) red. Any other position leaves the
        // colors as they are, and a null tab throws.
        when (tab!!.position) {
            0 -> {
                activity.findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(
                    ContextCompat.getColor(activity, R.color.colorPrimary)
                )
                // The first argument is the color of unselected tabs, the second the color of the
                // selected tab.
                activity.findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(
                    ContextCompat.getColor(activity, R.color.colorGray),
                    ContextCompat.getColor(activity, R.color.colorPrimary)
                )
            }
            1 -> {
                activity.findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(
                    ContextCompat.getColor(activity, R.color.colorGreen)
                )
                activity.findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(
                    ContextCompat.getColor(activity, R.color.colorGray),
                    ContextCompat.getColor(activity, R.color.colorGreen)
                )
            }
            2 -> {
                activity.findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(
                    ContextCompat.getColor(activity, R.color.colorRed)
                )
                activity.findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(
                    ContextCompat.getColor(activity, R.color.colorGray),
                    ContextCompat.getColor(activity, R.color.colorRed)
                )
            }
        }
    }
}
