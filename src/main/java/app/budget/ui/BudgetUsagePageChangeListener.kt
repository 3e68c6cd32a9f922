/*
 * Keeps BudgetUsageActivity.selectedPosition in step with the ViewPager whenever a page is
 * selected; the value is read back from budgetVp's currentItem instead of the callback argument,
 * and scroll events are ignored.
 */
package app.budget.ui

import androidx.viewpager.widget.ViewPager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetUsageActivity

internal class BudgetUsagePageChangeListener(
    private val activity: BudgetUsageActivity
) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        activity.selectedPosition = activity.findViewById<ViewPager>(R.id.budgetVp).currentItem
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }
}
