/*
 * Builds one BudgetUsageFragment per tab, telling each which status to show through a STATUS
 * argument. All pages share one OnToggleListener. The tab count and labels come from tabTitles,
 * and each label renders its value part in a grey regular style. The listener is a plain field
 * rather than an argument, so it is set when a page is created and set again in instantiateItem.
 */
package app.budget.category

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.budget.listener.OnToggleListener
import app.budget.ui.BudgetUsageFragment
import app.model.payload.KeyValue
import co.evnero.bossemployee.R

class BudgetStatusPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    private val tabTitles: List<KeyValue>,
    private val statusListener: OnToggleListener,
) :
    FragmentPagerAdapter(fm) {

    /**
     * Positions 0 and 1 map to STATUS "1" and "2". Every other position, not just 2, gets "3".
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> {
            val budgetUsageFragment = BudgetUsageFragment()
            budgetUsageFragment.listener = statusListener
            val args = Bundle()
            args.putString("STATUS", "1")
            budgetUsageFragment.arguments = args
            budgetUsageFragment
        }
        1 -> {
            val budgetUsageFragment = BudgetUsageFragment()
            budgetUsageFragment.listener = statusListener
            val args = Bundle()
            args.putString("STATUS", "2")
            budgetUsageFragment.arguments = args
            budgetUsageFragment
        }
        else -> {
            val budgetUsageFragment = BudgetUsageFragment()
            budgetUsageFragment.listener = statusListener
            val args = Bundle()
            args.putString("STATUS", "3")
            budgetUsageFragment.arguments = args
            budgetUsageFragment
        }
    }

    /**
     * FragmentPagerAdapter returns a fragment the FragmentManager already holds, such as after
     * recreation, without calling getItem. The listener is therefore reassigned here, or that page
     * would have none.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? BudgetUsageFragment)?.listener = statusListener
        return item
    }

    override fun getCount(): Int = tabTitles.size

    /**
     * Example: key "Active" and value "4" give "Active (4)". The spans start at the key length
     * plus one, which is index 7, so only "(4)" is grey and RobotoRegular. A null key throws.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val ssb =
            SpannableString(tabTitles[position].key + " (" + tabTitles[position].value + ")")
        val textColor = ContextCompat.getColor(context, R.color.colorGray)
        ssb.setSpan(
            ForegroundColorSpan(textColor),
            tabTitles[position].key!!.length + 1,
            ssb.length,
            0
        )

        ssb.setSpan(
            TextAppearanceSpan(
                context,
                R.style.RobotoRegular
            ),
            tabTitles[position].key!!.length + 1,
            ssb.length,
            0
        )

        return ssb
    }
}
