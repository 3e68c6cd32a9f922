package app.budget.category

import android.view.View

/**
 * Any click forwards to the holder's listener.onAction(). The clicked view itself is ignored.
 */
class CallbackHolderClickListener(private val holder: BudgetCategoryPagerAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener.onAction()
    }
}
