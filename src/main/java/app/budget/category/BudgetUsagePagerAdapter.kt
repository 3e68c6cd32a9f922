/*
 * Supplies one BudgetListFragment per tab. Position 0 asks for IS_VOID "0" and every later
 * position asks for "1". With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is
 * resumed. Tab labels are built from tabTitles as "key (value)", with the tail in a grey regular
 * style.
 */
package app.budget.category

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.budget.ui.BudgetListFragment
import app.model.payload.KeyValue
import co.evnero.bossemployee.R

class BudgetUsagePagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    private val tabTitles: List<KeyValue>
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> {
            val fragment = BudgetListFragment()
            val args = Bundle()
            args.putString("IS_VOID", "0")
            fragment.arguments = args
            fragment
        }
        else -> {
            val fragment = BudgetListFragment()
            val args = Bundle()
            args.putString("IS_VOID", "1")
            fragment.arguments = args
            fragment
        }
    }

    override fun getCount(): Int = tabTitles.size

    /**
     * The spans start at the key's length. For key "Void" and value "2" they cover " (2)",
     * including the space, unlike BudgetStatusPagerAdapter, whose spans start one position later.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val ssb =
            SpannableString(tabTitles[position].key + " (" + tabTitles[position].value + ")")
        val textColor = ContextCompat.getColor(context, R.color.colorGray)
        ssb.setSpan(
            ForegroundColorSpan(textColor),
            tabTitles[position].key?.length ?: 1,
            ssb.length,
            0
        )

        ssb.setSpan(
            TextAppearanceSpan(
                context,
                R.style.RobotoRegular
            ),
            tabTitles[position].key?.length ?: 1,
            ssb.length,
            0
        )

        return ssb
    }
}
