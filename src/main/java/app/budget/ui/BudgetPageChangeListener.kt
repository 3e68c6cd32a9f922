/*
 * Updates the budget screen's usage section each time the category banner pager selects a page.
 * Pages from index 5 on clear the usage list and hide the latest block. Lower pages show that
 * block and take the budget at the pager's current item from the activity's dashboard response. An
 * empty usage list swaps in the empty-state layout, otherwise the list gets an adapter built from
 * that budget's usage entries.
 */
package app.budget.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetActivity

class BudgetPageChangeListener(
    private val activity: BudgetActivity, list: ArrayList<Any>
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int,
                                positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // For example position 6 lands here: an empty adapter replaces the old rows while the
        // latest block is hidden.
        if (position >= 5) {
            val recyclerView = activity.findViewById<RecyclerView>(R.id.usageRv)
            recyclerView.adapter = activity.createUsageAdapter(emptyList())

            val layout = activity.findViewById<LinearLayout>(R.id.latestLl)
            layout.visibility = View.GONE
        } else {
            val layout = activity.findViewById<LinearLayout>(R.id.latestLl)
            layout.visibility = View.VISIBLE

            // The index comes from the pager's currentItem, not from position, and both budgetList
            // and that budget's budgetUsage must be non-null or !! throws.
            val size = activity.budgetDashboardResponse
                    .budgetList!![activity.findViewById<ViewPager>(R.id.categoryBannerVp).currentItem]
                    .budgetUsage!!.size

            if (size == 0) {
                val layout = activity.findViewById<LinearLayout>(R.id.emptyLl)
                layout.visibility = View.VISIBLE

                val recyclerView = activity.findViewById<RecyclerView>(R.id.usageRv)
                recyclerView.visibility = View.GONE
            } else {
                val layout = activity.findViewById<LinearLayout>(R.id.emptyLl)
                layout.visibility = View.GONE

                val recyclerView = activity.findViewById<RecyclerView>(R.id.usageRv)
                recyclerView.visibility = View.VISIBLE

                val recyclerView2 = activity.findViewById<RecyclerView>(R.id.usageRv)
                recyclerView2.adapter = activity.createUsageAdapter(activity.budgetDashboardResponse
                        .budgetList!![activity.findViewById<ViewPager>(R.id.categoryBannerVp).currentItem]
                        .budgetUsage!!)
            }
        }
    }

}
