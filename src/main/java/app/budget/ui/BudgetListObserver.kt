/*
 * Handles each loading result for the budget list screen. It first stops the loading overlay and
 * the pull-to-refresh spinner, then decides whether the result is usable. A result with an
 * errorMessage shows an AlertDialog instead. A usable result is stored as activity.requestResponse
 * and turned into two tabs, active and void, each labelled with its budget count. The tabs are
 * backed by a BudgetUsagePagerAdapter, and the pager then returns to activity.pageIndex.
 */
package app.budget.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.budget.category.BudgetUsagePagerAdapter
import app.ext.ViewUtils
import app.ext.Resource
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import co.evnero.bossemployee.module.budget.BudgetListActivity
import com.google.android.material.tabs.TabLayout

class BudgetListObserver(private val activity: BudgetListActivity): Observer<Resource<*>?> {
    override fun onChanged(result: Resource<*>?) {
        ViewUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        // The spinner is stopped on every emission, error or not, so a failed pull-to-refresh does
        // not leave it spinning.
        activity.findViewById<SwipeRefreshLayout>(R.id.budgetSrl).isRefreshing = false

        val context: Context = activity
        // The response is usable only when it carries no error message; otherwise the error is shown
        val isSuccess = if (result != null && (result.data != null || result.error != null)) {
            if (result.errorMessage == null) {
                true
            } else {
                val message = result.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.request_error)
                builder.setMessage(message)
                // A null listener still closes the dialog, because AlertDialog buttons dismiss it
                // by default.
                builder.setPositiveButton(R.string.close, null)
                builder.show()
                false
            }
        } else {
            // A null result, or one with neither data nor error, is treated as a failure without
            // showing any dialog.
            false
        }

        if (isSuccess) {
            activity.requestResponse = result!!.data!! as BudgetRequestResponse

            // Setup Tab
            val items = ArrayList<KeyValue>()
            // A null or empty list counts as "0"; otherwise the value is the list size, for
            // example three valid budgets give "3".
            items.add(KeyValue(activity.getString(R.string.active), if (activity.requestResponse!!.validBudget.isNullOrEmpty()) "0" else activity.requestResponse!!.validBudget!!.size.toString()))
            items.add(KeyValue(activity.getString(R.string.void_text), if (activity.requestResponse!!.voidBudget.isNullOrEmpty()) "0" else activity.requestResponse!!.voidBudget!!.size.toString()))
            val adapter = BudgetUsagePagerAdapter(activity, activity.supportFragmentManager, items)
            activity.findViewById<ViewPager>(R.id.budgetListVp).adapter = adapter
            // With two items this keeps both pages in memory, so switching tabs does not recreate
            // them.
            activity.findViewById<ViewPager>(R.id.budgetListVp).offscreenPageLimit = items.size
            // The tab titles come from the adapter attached just above, so that adapter must be
            // set first.
            activity.findViewById<TabLayout>(R.id.budgetListTl).setupWithViewPager(activity.findViewById(R.id.budgetListVp))
            // Set only after the adapter and tabs are attached, so pageIndex indexes these two
            // pages.
            activity.findViewById<ViewPager>(R.id.budgetListVp).currentItem = activity.pageIndex
        }
    }
}
