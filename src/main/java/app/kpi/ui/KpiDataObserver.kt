/*
 * Turns each KPI data emission into screen state for KpiActivity. It first clears the loading
 * overlay and the refresh spinner. It then either shows an error dialog or, on success, stores the
 * periods in activity.kpiPeriodList and rebuilds the banner ViewPager from a trimmed copy of that
 * list. The banner gets KpiSeeMoreNavigator and KpiPageChangeListener, and the filter and refresh
 * controls get KpiFilterClickListener and KpiRefreshListener, which start the next request and so
 * the next emission. Finally either the KPI RecyclerView or the empty view is shown for the
 * banner's current page.
 */
package app.kpi.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.module.kpi.KpiActivity
import kpi.adapter.BannerPagerAdapter

class KpiDataObserver<T>(private val activity: KpiActivity) : Observer<T?> {

    override fun onChanged(resource: T?) {
        // The observed value is cast to Resource; the type parameter T is not otherwise used.
        val kpiListResource = resource as Resource<*>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.kpiRefreshSrl).isRefreshing = false

        with(activity) {
            var flag = false
            // Success needs a non-null resource that holds data or an error, and getErrorMessage()
            // returning null. A null resource, or one with neither data nor error, changes nothing
            // beyond hiding the indicators.
            if (kpiListResource != null && (kpiListResource.data != null || kpiListResource.error != null)) {
                val errorMessage = kpiListResource.getErrorMessage()
                if (errorMessage == null) {
                    flag = true
                } else {
                    val message = errorMessage ?: getString(R.string.failed_to_retrieve_data)

                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.request_error)
                        setMessage(message)
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                    flag = false
                }
            } else {
                flag = false
            }

            if (flag) {
                val budgetList: List<KpiPeriod> = kpiListResource!!.data!! as List<KpiPeriod>

                // Stored on the activity so that KpiPageChangeListener and the list display below
                // read the full, untrimmed periods.
                kpiPeriodList = budgetList
                val periodList = kpiPeriodList
                val simplifiedBudgetList = ArrayList<KpiPeriod>()
                if (periodList.isNullOrEmpty()) {
                    // With no periods the banner holds a single NULL_BUDGET_LIST marker, and the
                    // banner ViewPager is not made visible in this branch.
                    simplifiedBudgetList.add(KpiPeriod("", "NULL_BUDGET_LIST", "", "", "", "", "", "", "", null))
                } else {
                    findViewById<ViewPager>(R.id.kpiPeriodBannerVp).setVisible()
                    // Keeps at most the first two periods, and reaching two appends a
                    // VIEW_MORE_KPI_PERIOD_LIST marker. For example, five periods give [p0, p1,
                    // marker] and one period gives [p0].
                    for ((i, e) in periodList.withIndex()) {
                        if (i < 2)
                            simplifiedBudgetList.add(e)
                    }
                    if (simplifiedBudgetList.size == 2)
                        simplifiedBudgetList.add(KpiPeriod("", "VIEW_MORE_KPI_PERIOD_LIST", "", "", "", "", "", "", "", null))
                }

                val kpiPeriodBanner = findViewById<ViewPager>(R.id.kpiPeriodBannerVp).apply {
                    val bannerPagerAdapter = BannerPagerAdapter(context, simplifiedBudgetList, KpiSeeMoreNavigator(activity, simplifiedBudgetList, periodList))
                    adapter = bannerPagerAdapter
                    offscreenPageLimit = periodList.size
                    currentItem = 0
                }

                // Existing page listeners are removed first, because each refresh or date filter
                // rebuilds the banner and would otherwise stack another listener.
                kpiPeriodBanner.clearOnPageChangeListeners()
                kpiPeriodBanner.addOnPageChangeListener(KpiPageChangeListener(activity, simplifiedBudgetList, periodList))

                /**
                 * Set up the filter listener
                 */
                activity.findViewById<RelativeLayout>(R.id.filterPeriodRl).setOnClickListener(KpiFilterClickListener(activity))

                /**
                 * Set up the refresher
                 */
                activity.findViewById<SwipeRefreshLayout>(R.id.kpiRefreshSrl).setOnRefreshListener(KpiRefreshListener(activity))

                /**
                 * Get the banner adapter data based on index
                 */
                if (activity.kpiPeriodList.isNullOrEmpty()) {
                    activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.GONE
                } else {
                    // currentItem was just reset to 0, so this checks the first period's kpiList.
                    if (activity.kpiPeriodList[activity.findViewById<ViewPager>(R.id.kpiPeriodBannerVp).currentItem].kpiList.isNullOrEmpty()) {
                        activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
                        activity.findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.GONE
                    } else {
                        activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.GONE
                        activity.findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.VISIBLE

                        activity.findViewById<RecyclerView>(R.id.kpiListRv).adapter = activity.kpiPeriodList[activity.findViewById<ViewPager>(R.id.kpiPeriodBannerVp).currentItem]?.let {
                            activity.createKpiListAdapter(it.kpiList!!)
                        }
                    }
                }
            }
        }
    }
}
