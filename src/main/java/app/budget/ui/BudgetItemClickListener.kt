/*
 * Opens BudgetListDetailActivity for the item shown on the activity's category banner pager,
 * passing that item's code as the BUDGET_NO extra.
 */
package app.budget.ui

import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.model.payload.ContactCard
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetActivity
import co.evnero.bossemployee.module.budget.BudgetListDetailActivity

class BudgetItemClickListener(
    private val activity: BudgetActivity,
    private val budgetItems: ArrayList<Any>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(activity, BudgetListDetailActivity::class.java)
        // The pager's current page indexes budgetItems, so the list must line up with the pages
        // and each item must be a ContactCard, or the lookup or cast throws.
        intent.putExtra("BUDGET_NO", (budgetItems[activity.findViewById<ViewPager>(R.id.categoryBannerVp).currentItem] as ContactCard).code)

        activity.startActivity(intent)
    }

}
