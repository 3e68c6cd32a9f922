/*
 * Builds the three lead-detail tabs (basic info, notes and deals), each as a new fragment whose
 * arguments carry the lead as Gson JSON, and takes the tab count and titles from tabTitles.
 * Because getItemPosition returns POSITION_NONE, every page is rebuilt through getItem after each
 * notifyDataSetChanged.
 */
package app.crm.leaddetails.sheets

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.crm.leaddetails.LeadBasicInfoFragment
import app.crm.leaddeals.LeadDealsFragment
import app.crm.leadnotes.LeadNotesFragment
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class LeadDetailsPagerAdapter(
    fm: FragmentManager,
    private val tabTitles: Array<String>,
    private val leadDetails: Leads
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {

        Bundle().apply {
            putString("leadDetails", Gson().toJson(leadDetails))
        }.let {
            return when (position) {
                0 -> LeadBasicInfoFragment().also { fragment -> fragment.arguments = it }
                1 -> LeadNotesFragment().also { fragment -> fragment.arguments = it }
                2 -> LeadDealsFragment().also { fragment -> fragment.arguments = it }

                else -> LeadBasicInfoFragment().also { fragment -> fragment.arguments = it }
            }
        }
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
