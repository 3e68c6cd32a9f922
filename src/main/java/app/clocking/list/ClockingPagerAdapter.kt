/*
 * Supplies the pages of a tabbed pager. Each position gets a new ClockingRequestListFragment whose
 * "requestStatusID" argument is "1", "2" or "3". The titles array sets both how many tabs there
 * are and what each tab is labelled.
 */
package app.clocking.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.clocking2.ClockingRequestListFragment

class ClockingPagerAdapter(fm: FragmentManager, private val tabTitles: Array<String>) : FragmentPagerAdapter(fm) {

    /**
     * Position 0 maps to status "1" and position 1 maps to "2". Every other position, including
     * any past 2 when more than three titles are given, gets "3".
     */
    override fun getItem(position: Int): Fragment {
        val fragment: ClockingRequestListFragment
        val bundle = Bundle()
        when (position) {
            0 -> {
                fragment = ClockingRequestListFragment()
                bundle.putString("requestStatusID", "1")
                fragment.arguments = bundle
                return fragment
            }

            1 -> {
                fragment = ClockingRequestListFragment()
                bundle.putString("requestStatusID", "2")
                fragment.arguments = bundle
                return fragment
            }

            else -> {
                fragment = ClockingRequestListFragment()
                bundle.putString("requestStatusID", "3")
                fragment.arguments = bundle
                return fragment
            }
        }
    }

    override fun getCount() = tabTitles.size

    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
}
