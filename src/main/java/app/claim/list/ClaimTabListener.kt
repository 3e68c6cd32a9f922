/*
 * Recolors the tab strip when a tab is chosen. The indicator and the selected tab's text take that
 * tab's color, and unselected tab text stays gray.
 */
package app.claim.list

import androidx.core.content.ContextCompat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.claim.ClaimActivity
import com.google.android.material.tabs.TabLayout

class ClaimTabListener(val activity: ClaimActivity) : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting or leaving a tab needs no change, because the next onTabSelected sets the
     * colors.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    /**
     * Positions follow the pager's tab order: pending (primary), approved (green), rejected (red).
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab or a position outside 0 to 2 returns here and leaves the colors unchanged.
        val color = when (tab?.position) {
            0 -> R.color.colorPrimary
            1 -> R.color.colorGreen
            2 -> R.color.colorRed
            else -> return
        }
        val tabLayout = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, color))
        tabLayout.setTabTextColors(ContextCompat.getColor(activity, R.color.colorGray), ContextCompat.getColor(activity, color))
    }
}
