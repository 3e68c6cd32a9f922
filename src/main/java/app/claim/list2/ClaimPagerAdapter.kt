/*
 * Supplies one ClaimListFragment per tab, each filtered by a requestStatusID argument chosen from
 * its position. Every fragment it hands back carries the shared load-state listener. The page
 * count and titles come from tabTitles.
 */
package app.claim.list2

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.claim.callback.OnLoadStateListener
import app.claim.list.ClaimListFragment

class ClaimPagerAdapter(
        fm: FragmentManager,
        val tabTitles: Array<String>,
        val listener: OnLoadStateListener
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()

        // Position 0 maps to status "1" and position 1 to "2". Every later position maps to "3",
        // so a fourth title would repeat the third list.
        return when (position) {
            0 -> {
                val fragment = ClaimListFragment()
                fragment.listener = listener
                bundle.putString("requestStatusID", "1")
                fragment.arguments = bundle
                fragment
            }
            1 -> {
                val fragment = ClaimListFragment()
                fragment.listener = listener
                bundle.putString("requestStatusID", "2")
                fragment.arguments = bundle
                fragment
            }
            else -> {
                val fragment = ClaimListFragment()
                fragment.listener = listener
                bundle.putString("requestStatusID", "3")
                fragment.arguments = bundle
                fragment
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? ClaimListFragment)?.listener = listener
        return item
    }

    // Returns total number of pages
    override fun getCount(): Int = tabTitles.size

    // Returns the page title for the top indicator
    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }
}
