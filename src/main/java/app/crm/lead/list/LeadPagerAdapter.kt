/*
 * Builds one LeadListFragment per tab title, handing each the whole LeadList as JSON and its
 * position so the fragment filters its own leads. Titles show as "key (value)", with the bracketed
 * part in gray and a regular text style. getItemPosition forces pages to be rebuilt whenever the
 * adapter is notified of a change.
 */
package app.crm.lead.list

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadList
import com.google.gson.Gson

class LeadPagerAdapter(fm: FragmentManager,
    private val context: Context,
    private val leadList: LeadList,
    private val tabTitles: List<KeyValue>) : FragmentStatePagerAdapter(fm) {

    /**
     * FragmentStatePagerAdapter calls this only for pages it has no saved state for; each new
     * fragment carries a full copy of the list.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = LeadListFragment()
        val fragmentBundle = Bundle().also {
            it.putString("leadList", Gson().toJson(leadList))
            it.putInt("tabPosition", position)
        }
        fragment.arguments = fragmentBundle
        return fragment
    }

    /**
     * The fragment uses its position to index leadList.leadStatus, so tabTitles must line up with
     * that list entry for entry.
     */
    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // For key "New" and value "3" the text is "New (3)"; both spans start at index 3 + 1 = 4,
        // covering "(3)".
        val tabName = SpannableString("${tabTitles[position].key} (${tabTitles[position].value})")
        tabName.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorGray)),
            tabTitles[position].key!!.length + 1,
            tabName.length,
            0)
        tabName.setSpan(TextAppearanceSpan(context, R.style.RobotoRegular),
            tabTitles[position].key!!.length + 1,
            tabName.length,
            0)
        return tabName
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged discard and recreate every page, so changed lead
     * data reaches all tabs.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
