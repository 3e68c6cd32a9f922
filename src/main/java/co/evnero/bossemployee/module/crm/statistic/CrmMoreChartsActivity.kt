/*
 * Shows the CRM lead statistics as charts in two scrolling lists. The view model supplies one CRM
 * data object, and onCreate reads lead statistics and counts from it. It turns the time series
 * into line data through createLineData and the per-category counts into pie data through
 * createBarData. Each chart is wrapped in a CrmStatisticItem that holds either line data or pie
 * data, with the other set to null. The first list gets five items and the second gets two, and
 * each list has its own CrmChartAdapter and CrmChartNavigator.
 */
package co.evnero.bossemployee.module.crm.statistic

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.crm.chart.more.CrmChartAdapter
import app.crm.chart.more.CrmChartNavigator
import app.crm.chart.more.CrmViewModel
import app.main2.BaseActivity
import app.model.payload.CrmStatisticItem

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatistic
import co.evnero.bossemployee.helper.enums.CrmStatistic

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter

import org.koin.androidx.viewmodel.ext.android.viewModel

class CrmMoreChartsActivity : BaseActivity() {

    /**
     * Koin supplies this lazily on first access, so the first call to getCrmData in onCreate is
     * what creates it.
     */
    val viewModel: CrmViewModel by viewModel()

    /**
     * The activity is finished before the superclass is asked to handle up navigation, so the
     * toolbar arrow always closes this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Each LeadStatistic total becomes one point, in list order.
     */
    fun createLineData(list: List<LeadStatistic>): LineData {
        val statisticList = arrayListOf<Int>()
        for (item in list) {
            statisticList.add(item.total.toInt())
        }
        // without data, draw a flat line of zeros
        if (list.isEmpty()) {
            // The range 0..6 is inclusive, so an empty list yields seven zero points.
            for (i in 0..6) {
                statisticList.add(0)
            }

        }
        // create list of entry
        val values = ArrayList<Entry>()
        // X positions start at 1, not 0. For totals 5 and 8 the entries are (1, 5) and (2, 8). For
        // an empty list they run from (1, 0) to (7, 0).
        var i = 1
        for (value in statisticList) {
            values.add(Entry((i++).toFloat(), value.toFloat()))
        }

        // create a dataset
        val lineDataset = LineDataSet(values, null).apply {
            setColor(Color.WHITE)
            setCircleColor(Color.WHITE)
            setValueTextColor(Color.WHITE)
            isHighlightEnabled = false
            setValueTextSize(12f)
            setDrawFilled(true)
            fillDrawable = ContextCompat.getDrawable(this@CrmMoreChartsActivity, R.drawable.bg_linechart_fillcolor)
            // Labels show whole numbers only, so a value of 3.6 is drawn as "4".
            setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return String.format("%.0f", value)
                }
            })
        }

        return LineData(lineDataset)
    }

    /**
     * Builds a pie dataset with one white slice per count, even though the name says bar. The
     * entry's second argument is stored as the slice's data object and counts up from 1. An empty
     * list gives a pie with no slices.
     */
    fun createBarData(list: List<Int>): PieData {
        val entries = arrayListOf<PieEntry>()
        var i = 1
        list.forEach {
            entries.add(PieEntry(it.toFloat(), i++))
        }

        val set = PieDataSet(entries, null).apply {
            setColor(Color.WHITE)
            setSliceSpace(4f)
            setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return String.format("%.0f", value)
                }
            })
        }
        return PieData(set)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm_more_charts)
        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        // This is non-null here because setSupportActionBar has just installed the toolbar as the
        // action bar.
        val actionBar = supportActionBar!!
        actionBar.setTitle(getString(R.string.leads_summary))
        actionBar.setDisplayHomeAsUpEnabled(true)

        // getCrmData is called once for each field. The line-chart lists are force-unwrapped
        // further down, so getCrmData and those three lists must be non-null, or onCreate throws.
        val leadsCreatedStatisticList = viewModel.getCrmData()?.leadCreatedStatisticList
        val leadsGrowthStatisticList = viewModel.getCrmData()?.leadGrowthStatisticList
        val leadSourceCountList = viewModel.getCrmData()?.leadSourceCount
        val leadStatusCountList = viewModel.getCrmData()?.leadStatusCount
        val leadIndustryCountList = viewModel.getCrmData()?.leadIndustryCount
        val leadYearlyCreatedStatisticList = viewModel.getCrmData()?.leadYearlyCreatedStatisticList
        val leadStatusChangeStatisticList = viewModel.getCrmData()?.leadStatusChangeStatisticList

        // A null count list leaves its totals list empty, which gives an empty pie rather than an
        // exception.
        val sourceTotalList = arrayListOf<Int>()
        leadSourceCountList?.forEach {
            sourceTotalList.add(it.total.toInt())
        }

        val statusTotalList = arrayListOf<Int>()
        leadStatusCountList?.forEach {
            statusTotalList.add(it.total.toInt())
        }

        val industryTotalList = arrayListOf<Int>()
        leadIndustryCountList?.forEach {
            industryTotalList.add(it.total.toInt())
        }

        val statusChangeTotalList = arrayListOf<Int>()
        leadStatusChangeStatisticList?.forEach {
            // Unlike the other count lists, each status-change item's total must be non-null here,
            // or this throws.
            statusChangeTotalList.add(it.total!!.toInt())
        }

        val data = arrayListOf<CrmStatisticItem>().apply {
            // Line-chart items pass null for the pie data. The pie items below pass null for the
            // line data instead.
            add(CrmStatisticItem(
                getString(R.string.leads_created_statistic),
                R.drawable.bg_chart_leads_created,
                CrmStatistic.LEADS_CREATED, createLineData(leadsCreatedStatisticList!!), null) )
            add(CrmStatisticItem(
                getString(R.string.leads_growth_statistic),
                R.drawable.bg_chart_leads_growth,
                CrmStatistic.LEADS_GROWTH, createLineData(leadsGrowthStatisticList!!), null) )
            add(CrmStatisticItem(
                getString(R.string.lead_source_statistic),
                R.drawable.bg_chart_lead_source,
                CrmStatistic.LEAD_SOURCE, null, createBarData(sourceTotalList)))
            add(CrmStatisticItem(
                getString(R.string.lead_status_statistic),
                R.drawable.bg_chart_lead_status,
                CrmStatistic.LEAD_STATUS, null, createBarData(statusTotalList)))
            add(CrmStatisticItem(
                getString(R.string.lead_industry_statistic),
                R.drawable.bg_chart_lead_industry,
                CrmStatistic.LEAD_INDUSTRY, null, createBarData(industryTotalList)))
        }
        val recyclerView = findViewById<RecyclerView>(R.id.crmChartsRv)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = CrmChartAdapter(this, data, CrmChartNavigator(this))

        // other charts data
        val otherData = arrayListOf<CrmStatisticItem>().apply {
            // The yearly comparison chart uses the same numbering as the others, so each year's
            // points also start at x = 1.
            add(CrmStatisticItem(
                getString(R.string.leads_created_yearly_comparison_statistic),
                R.drawable.bg_chart_leads_yearly_created,
                CrmStatistic.LEADS_YEARLY_CREATED, createLineData(leadYearlyCreatedStatisticList!!), null) )

            add(CrmStatisticItem(
                getString(R.string.leads_status_change_statistic),
                R.drawable.bg_chart_leads_status_change,
                CrmStatistic.LEADS_STATUS_CHANGE, null, createBarData(statusChangeTotalList)) )
        }
        val otherRecyclerView = findViewById<RecyclerView>(R.id.crmOtherChartsRv)
        otherRecyclerView.isNestedScrollingEnabled = false
        // This list gets its own adapter and navigator, so it works independently of the first
        // chart list.
        otherRecyclerView.adapter = CrmChartAdapter(this, otherData, CrmChartNavigator(this))
    }
}
