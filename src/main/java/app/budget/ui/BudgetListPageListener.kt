/*
 * Tracks which budget list page is showing by copying the pager's current item into the activity's
 * pageIndex whenever a page is selected.
 */
package app.budget.ui

import androidx.viewpager.widget.ViewPager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetListActivity

class BudgetListPageListener(private val activity : BudgetListActivity) : ViewPager.OnPageChangeListener {
	override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {

	}

	override fun onPageSelected(position : Int) {
		// The index is read from the pager's currentItem rather than the position argument.
		activity.pageIndex = activity.findViewById<ViewPager>(R.id.budgetListVp).currentItem
	}

	override fun onPageScrollStateChanged(state : Int) {

	}
}
