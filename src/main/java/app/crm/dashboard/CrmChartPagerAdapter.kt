/*
 * Builds the pages of the CRM statistics carousel: each CrmStatisticItem becomes one inflated page
 * that shows a line chart, a pie chart or a view-more panel, depending on its statistic. The
 * page's click is forwarded to the adapter's listener. The ViewPager creates pages on demand
 * through instantiateItem and removes them through destroyItem. The inflated view itself is the
 * page key, which isViewFromObject checks by equality. Page count and width are read straight from
 * chartItems, so changes to that list reach the pager only after notifyDataSetChanged.
 */
package app.crm.dashboard

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model.payload.CrmStatisticItem
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CrmStatistic
import kotlinx.android.synthetic.main.layout_crm_chart.view.*

class CrmChartPagerAdapter(
    context: Context,
    val chartItems: MutableList<CrmStatisticItem>,
    val listener: CrmChartClickListener
) : PagerAdapter() {

    // The key returned by instantiateItem is the view itself, so a match here means the very same
    // view.
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return chartItems.size
    }

    // Pages without a statistic are narrower
    override fun getPageWidth(position: Int): Float {
        // The result is a fraction of the pager's width: a 0.9 page leaves a tenth of the next
        // page showing, while the null-statistic page at 0.7 takes seven tenths.
        return if (chartItems[position].statistic == null) {
            0.7f
        } else {
            0.9f
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching, so the view is added to the container once, at the end,
        // after it is fully set up.
        val chartView = LayoutInflater.from(container.context).inflate(R.layout.layout_crm_chart, container, false)
        val chartItem = chartItems[position]

        with(chartView) {
            val chartBackgroundCv = chartView.crmChartBackgroundCv
            val chartLabelTv = chartView.crmChartLabelTv
            val chart = chartView.crmLineChart
            val pieChart = chartView.crmPieChart
            val viewMoreChartLl = chartView.viewMoreChartLl

            // The item's count field holds a drawable resource here; when it is null, the layout's
            // own background stays.
            chartItem.count?.let {
                chartBackgroundCv.setBackgroundResource(it)
            }
            chartLabelTv.text = chartItem.title
            chart.setNoDataTextColor(Color.WHITE)
            pieChart.setNoDataTextColor(Color.WHITE)
            // Each chart branch hides the chart type it does not use; a null statistic falls into
            // the else branch.
            when (chartItem.statistic) {
                CrmStatistic.LEADS_CREATED,
                CrmStatistic.LEADS_GROWTH -> {
                    pieChart.visibility = View.GONE

                    chartItem.chart?.let {
                        chart.visibility = View.VISIBLE
                        chart.data = it
                        chart.setPinchZoom(false)
                        chart.setScaleEnabled(false)
                        chart.setDoubleTapToZoomEnabled(false)
                        // Touch, zoom and axis decorations are all off, so the chart is a static
                        // picture inside the clickable page.
                        chart.setTouchEnabled(false)
                        chart.xAxis.isEnabled = false
                        chart.axisLeft.setDrawGridLines(false)
                        chart.axisLeft.setDrawAxisLine(false)
                        chart.axisLeft.setDrawLabels(false)
                        chart.axisRight.setDrawGridLines(false)
                        chart.axisRight.setDrawAxisLine(false)
                        chart.axisRight.setDrawLabels(false)
                        chart.legend.isEnabled = false
                        chart.description.isEnabled = false
                        chart.invalidate()
                    } ?: run {
                        // Without chart data the chart is still shown but emptied, so it displays
                        // its no-data text in the white set above instead of leaving a gap.
                        chart.visibility = View.VISIBLE
                        chart.data = null
                        chart.invalidate()
                    }
                }
                CrmStatistic.LEAD_SOURCE -> {
                    chart.visibility = View.GONE

                    chartItem.detail?.let {
                        pieChart.visibility = View.VISIBLE
                        pieChart.data = it
                        pieChart.setHoleColor(Color.TRANSPARENT)
                        pieChart.setTouchEnabled(false)
                        pieChart.setRotationEnabled(false)
                        pieChart.transparentCircleRadius = 0f
                        pieChart.legend.isEnabled = false
                        pieChart.description.isEnabled = false
                        pieChart.invalidate()
                    } ?: run {
                        // Same empty-state handling as the line chart: visible with null data so
                        // the no-data text appears.
                        pieChart.visibility = View.VISIBLE
                        pieChart.data = null
                        pieChart.invalidate()
                    }
                }
                else -> {
                    // Reached by the item without a statistic, which shows only the view-more
                    // panel.
                    viewMoreChartLl.visibility = View.VISIBLE
                    pieChart.visibility = View.GONE
                    chart.visibility = View.GONE
                }
            }

            // The whole page is the click target; the listener looks up the adapter's listener at
            // click time.
            setOnClickListener(
                CrmChartItemClickListener(
                    this@CrmChartPagerAdapter,
                    chartItem
                )
            )
        }

        return chartView.apply {
            container.addView(this)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is always the view returned by instantiateItem, so the cast holds.
        container.removeView(`object` as View)
    }

}
