/*
 * Supplies one AbsenceListFragment per tab title. Each fragment gets, through its arguments, the
 * request status id it should load, and every fragment shares the same BooleanCallback.
 */
package app.absence.list

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.absence.callback2.BooleanCallback
import app.absence.manage.AbsenceListFragment

class AbsencePagerAdapter(fm: FragmentManager, private val tabTitles: Array<String>, private val listener: BooleanCallback)
    : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return this.tabTitles.size
    }

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        val listFragment = AbsenceListFragment()
        listFragment.listener = this.listener

        // Tab 0 maps to status "1", tab 1 to "2", and every later position to "3".
        when (position) {
            0 -> bundle.putString("requestStatusID", "1")
            1 -> bundle.putString("requestStatusID", "2")
            else -> bundle.putString("requestStatusID", "3")
        }

        listFragment.arguments = bundle
        return listFragment
    }

    /**
     * The pager can restore an existing fragment from the FragmentManager without calling getItem.
     * The callback is not stored in the arguments bundle, so it is set again here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? AbsenceListFragment)?.listener = this.listener
        return item
    }

    override fun getPageTitle(position: Int): CharSequence {
        return this.tabTitles[position]
    }
}
