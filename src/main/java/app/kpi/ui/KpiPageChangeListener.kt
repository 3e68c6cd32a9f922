/*
 * Refreshes the KPI list when the banner page changes. Pages 0 and 1 are period pages, so
 * selecting one loads that period's kpiList from activity.kpiPeriodList into the RecyclerView. Any
 * later page, which is the see-more marker, keeps the current adapter. Afterwards the empty view
 * is shown exactly when the RecyclerView has no adapter.
 */
package app.kpi.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.module.kpi.KpiActivity

class KpiPageChangeListener(
    private val activity: KpiActivity,
    periods: ArrayList<KpiPeriod>,
    private val list: List<KpiPeriod>
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        if (position < 2) {
            if (activity.kpiPeriodList.isNotEmpty()) {
                try {
                    // The index comes from the pager's currentItem, not the position argument. A
                    // null period or kpiList leaves the adapter null, which shows the empty view
                    // below.
                    activity.findViewById<RecyclerView>(R.id.kpiListRv).adapter = activity.kpiPeriodList[activity.findViewById<ViewPager>(R.id.kpiPeriodBannerVp).currentItem]?.kpiList?.let { activity.createKpiListAdapter(it) }
                } catch (ae: Exception) {
                    // An out-of-range index falls back to the first period; any other failure
                    // clears the list.
                    if (ae is IllegalAccessException || ae is IndexOutOfBoundsException) {
                        activity.findViewById<RecyclerView>(R.id.kpiListRv).adapter =
                            activity.kpiPeriodList[0]?.kpiList?.let { activity.createKpiListAdapter(it) }
                    } else {
                        activity.findViewById<RecyclerView>(R.id.kpiListRv).adapter = null
                    }
                }

            } else {
                activity.findViewById<RecyclerView>(R.id.kpiListRv).adapter = null
            }
        }

        if (activity.findViewById<RecyclerView>(R.id.kpiListRv).adapter != null) {
            activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.kpiListRv).visibility = View.GONE
        }
    }
}
