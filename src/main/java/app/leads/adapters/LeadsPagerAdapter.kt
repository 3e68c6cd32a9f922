/*
 * Supplies the pages of the leads screen to a ViewPager. Position 0 is the contact fragment, 1 is
 * the company fragment, and any other position falls back to the contact fragment.
 */
package app.leads.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.crm.leads.contact.LeadsCompanyFragment
import app.crm.leads.contact.LeadsContactFragment

class LeadsPagerAdapter(fm: FragmentManager, private val tabTitles: Array<out String>): FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return when(position){
            0 -> LeadsContactFragment()
            1 -> LeadsCompanyFragment()
            else -> LeadsContactFragment()
        }
    }

    /**
     * The page count follows tabTitles, so any title past the second still gets a contact
     * fragment.
     */
    override fun getCount(): Int = tabTitles.size

    // Always report POSITION_NONE so pages are recreated on data set changes
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? = tabTitles[position]
}
