/*
 * Reacts to each Resource emitted for the budget usage request. It clears the loading overlay and
 * refresh spinner, then ignores an empty result, shows an error dialog, or builds the status tabs.
 * On success the BudgetUsageResponse is stored on the activity, counted into Pending, Approved and
 * Rejected tab titles, and given to a new BudgetStatusPagerAdapter whose FAB visibility is driven
 * by BudgetUsageFabController. The previously selected page is restored, and a pending
 * create-usage shortcut from favorites runs once by clicking the add button.
 */
package app.budget.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.budget.category.BudgetStatusPagerAdapter
import app.ext.Resource
import app.ext.setGone
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetUsageResponse
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.budget.BudgetUsageActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

internal class BudgetUsageResponseObserver<T>(private val activity: BudgetUsageActivity) : Observer<T> {

    override fun onChanged(value: T) {
        // T is cast to a nullable Resource, so a value of another type throws a ClassCastException
        // here.
        val response = value as Resource<*>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // The overlay and spinner are cleared before any branch, so every outcome, even the
        // ignored empty one, ends the loading state.
        activity.findViewById<SwipeRefreshLayout>(R.id.budgetSrl).isRefreshing = false

        val context: Context = activity

        // A Resource with neither data nor error is skipped, leaving the current pages untouched.
        if (response == null || (response.data == null && response.errorMessage == null)) {
            return
        } else if (response.errorMessage != null) {
            AlertDialog.Builder(context).apply {
                setTitle(R.string.request_error)
                setMessage(response.errorMessage ?: context.getString(R.string.failed_to_retrieve_data))
                setPositiveButton(R.string.close, null)
                show()
            }
            return
        }

        (response.data!! as BudgetUsageResponse).let { budgetUsage ->
            activity.budgetUsageResponse = budgetUsage

            // Each title is paired with its list size as text, and a null or empty list counts as
            // "0"; for example, three pending items give (Pending, "3").
            val tabTitles = mutableListOf<KeyValue>().apply {
                add(
                    KeyValue(
                        activity.getString(R.string.pending),
                        (if (activity.budgetUsageResponse.pending.isNullOrEmpty()) "0" else activity.budgetUsageResponse.pending!!.size.toString())
                    )
                )
                add(
                    KeyValue(
                        activity.getString(R.string.approved),
                        (if (activity.budgetUsageResponse.approved.isNullOrEmpty()) "0" else activity.budgetUsageResponse.approved!!.size.toString())
                    )
                )
                add(
                    KeyValue(
                        activity.getString(R.string.rejected),
                        (if (activity.budgetUsageResponse.rejected.isNullOrEmpty()) "0" else activity.budgetUsageResponse.rejected!!.size.toString())
                    )
                )
            }

            // A new pager adapter is built on every successful emission, replacing the previous
            // one on budgetVp.
            val pagerAdapter = BudgetStatusPagerAdapter(
                activity, activity.supportFragmentManager, tabTitles, BudgetUsageFabController(activity)
            )

            activity.findViewById<ViewPager>(R.id.budgetVp).also { viewPager ->
                viewPager.adapter = pagerAdapter
                // The limit equals the tab count, so every status page stays alive while swiping
                // between them.
                viewPager.offscreenPageLimit = tabTitles.size
            }
            activity.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(activity.findViewById(R.id.budgetVp))

            // Restores the tab recorded by BudgetUsagePageChangeListener, so a refresh does not
            // jump back to the first tab.
            activity.findViewById<ViewPager>(R.id.budgetVp).currentItem = activity.selectedPosition

            // Continue a pending "create budget usage" shortcut once the pages are ready
            if (activity.favoritesFeature == FavoritesFeature.CREATE_BUDGET_USAGE) {
                // Cleared before the click, so later emissions, such as one after a
                // pull-to-refresh, do not open the create screen again.
                activity.favoritesFeature = null
                activity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
            }
        }
    }
}
