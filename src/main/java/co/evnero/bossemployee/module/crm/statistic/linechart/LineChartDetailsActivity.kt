/*
 * Shows one of three lead statistics (leads created, leads growth or yearly leads created), chosen
 * by the "crmStatistic" intent extra, as a line chart with a per-employee list below it, and
 * exports the shown data as CSV. onCreate fixes the date range in fromDate and toDate, styles the
 * chart, registers the view model observers and then calls the matching show method. A show method
 * whose statistic field is still null asks the repository to fetch and clears the chart; otherwise
 * it renders from that field. downloadReport needs storage permission and retries through
 * onRequestPermissionsResult under request code 200.
 */
package co.evnero.bossemployee.module.crm.statistic.linechart

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.crm.statistic.linechart.DateFilterClickListener
import app.crm.statistic.linechart.ExportClickListener
import app.crm.statistic.linechart.LeadListDialogFragment
import app.crm.statistic.linechart.LeadSelectionListener
import app.crm.statistic.linechart.LeadStatisticAdapter
import app.crm.statistic.linechart.LeadsStatisticObserver
import app.crm.statistic.linechart.LineChartViewModel
import app.ext.formatDayMonthYear
import app.ext.convertMonthYearFormat
import app.ext.setVisible
import app.feature.config.AppHelper
import app.main2.BaseActivity
import co.evnero.bossemployee.data.response.LeadStatisticDetailsLeadlist
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatistic
import co.evnero.bossemployee.data.response.LeadStatisticDetails
import co.evnero.bossemployee.data.response.LeadsCreatedStatistic
import co.evnero.bossemployee.data.response.LeadsGrowthStatistic
import co.evnero.bossemployee.helper.enums.CrmStatistic
import co.evnero.bossemployee.helper.lib.FixAppBarLayoutBehavior
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_line_chart_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.LineChartLeadsObserver

class LineChartDetailsActivity : BaseActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Koin-provided view model; its repository is used both to start fetches and to read company
     * and lead-status data during export.
     */
    val viewModel: LineChartViewModel by viewModel()
    private lateinit var dateFormat: DateFormat
    private lateinit var calendar: Calendar
    /**
     * Both dates are "yyyy-MM-dd" strings assigned in onCreate; every show method and the export
     * read them, so they must be set before any of those run or lateinit access throws.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    /**
     * A null statistic field means that data is not loaded yet; the matching show method uses that
     * to decide whether to fetch or render.
     */
    @JvmField var leadsCreatedStatistic: LeadsCreatedStatistic? = null
    var leadsGrowthStatistic: LeadsGrowthStatistic? = null
    @JvmField var leadsYearlyCreatedStatistic: LeadsCreatedStatistic? = null
    /**
     * Set once in onCreate from the intent extra and used to pick the date range, the show method
     * and the export branch.
     */
    lateinit var crmStatistic: CrmStatistic

    /**
     * Finishes the activity and still returns the superclass result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Builds the list adapter; tapping an employee row opens LeadListDialogFragment with that
     * row's details and lead list passed as JSON arguments, and picking a lead there opens
     * LeadInfoActivity with the lead as JSON and fromCompany set to true.
     */
    private fun createLeadDetailsAdapter(leadStats: List<LeadStatisticDetails>): LeadStatisticAdapter {
        return LeadStatisticAdapter(this, leadStats, object : LeadSelectionListener {
            override fun onLeadSelected(details: LeadStatisticDetails?, leadList: LeadStatisticDetailsLeadlist) {
            val leadListFragment = LeadListDialogFragment()
            // This listener is a different LeadSelectionListener type from the adapter's, taken
            // from the leadcompany details package.
            leadListFragment.listener = object : app.crm.leadcompany.details.LeadSelectionListener {
                override fun onLeadSelected(leads: Leads) {
                val intent = Intent(this@LineChartDetailsActivity, LeadInfoActivity::class.java)
                intent.putExtra("leadDetails", Gson().toJson(leads))
                intent.putExtra("fromCompany", true)
                startActivity(intent)
                }
            }
            val bundle = Bundle()
            bundle.putString("leadStatisticDetails", Gson().toJson(details))
            bundle.putString("leadList", Gson().toJson(leadList))
            leadListFragment.arguments = bundle
            leadListFragment.show(supportFragmentManager, null)
            }
        })
    }

    /**
     * Builds the CSV text in memory with "%%" ending each row instead of a newline, and "%%%%"
     * leaving an empty row between sections: a header, the per-month totals, then one row per
     * employee split by lead status.
     */
    private fun exportReport(fileName: String, reportName: String, leadTotals: List<LeadStatistic>?, details: List<LeadStatisticDetails>?) {
        val company = viewModel.repository.company
        val resource = viewModel.repository.crmLiveData.value
        val leadStatuses = resource?.data?.leadStatus
        var content = ""
        // For fromDate F, toDate T and fileName LeadsCreated the name becomes "[F_T]LeadsCreated".
        val exportFileName = "[${fromDate}_${toDate}]$fileName"
        content += "${company?.companyName}%%$reportName%%"
        content += "Period: $fromDate - $toDate%%"
        // The count line copies whatever the show method last wrote into the two text views, so
        // the export matches the screen.
        content += "${crmStatsLeadsCountUnitTv.text}: ${crmStatsLeadsCountTv.text}%%%%"
        content += "No,Month,Total%%"
        leadTotals?.forEachIndexed { index, total ->
            val num = index + 1
            content += "$num,"
            content += "${total.month},"
            content += "${total.total}%%"
        }
        content += "%%%%"
        // One column per lead status, in the order of the repository's leadStatus list; when that
        // list is null, only No, Employee ID, Employee and Total remain.
        content += "No,Employee ID,Employee"
        leadStatuses?.forEach {
            content += ",${it.leadStatusName}"
        }
        content += ",Total%%"
        // For each employee, every status column looks up the entry with the same leadStatusNo and
        // writes 0 when none exists. Example: statuses A, B, C and an employee with A=3 and C=2
        // gives "3,0,2,5". A matched entry with a null total throws.
        if (!details.isNullOrEmpty()) {
            details.forEachIndexed { index, crmData ->
                val num = index + 1
                content += "$num,"
                content += "${crmData.employeeID},"
                content += "${crmData.employeeName},"
                var sum = 0
                leadStatuses?.forEach { leadStatus ->
                    val leadStatisticDetailsLeadlist = crmData.leadStatisticDetailsLeadlist
                    val statusTotal = leadStatisticDetailsLeadlist?.find {
                        leadStatus.leadStatusNo == it.leadStatusNo
                    }
                    if (statusTotal != null) {
                        content += "${statusTotal.total},"
                        sum += statusTotal.total!!.toInt()
                    } else {
                        content += "0,"
                    }
                }
                content += "$sum%%"
            }
        }
        content += "%%%%"
        content += getString(R.string.generated_by_boss_pintar_for_employee)

        // Throws a NullPointerException when the company or its name is null, so the export needs
        // company data loaded.
        AppHelper.exportCsv(this, exportFileName, content, company?.companyName!!)
    }

    /**
     * With storage permission granted, exports the data of the current statistic; a field that is
     * still null passes null lists, which yields a file with headers only. Without permission it
     * requests it under code 200, the code onRequestPermissionsResult checks.
     */
    fun downloadReport() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            when(crmStatistic) {
                CrmStatistic.LEADS_CREATED -> {
                    exportReport("LeadsCreated", "Leads Created Report", leadsCreatedStatistic?.leadStatisticList, leadsCreatedStatistic?.leadStatisticDetails)
                }
                CrmStatistic.LEADS_GROWTH -> {
                    exportReport("LeadsGrowth", "Leads Growth Report", leadsGrowthStatistic?.leadStatisticList, leadsGrowthStatistic?.leadStatisticDetails)
                }
                CrmStatistic.LEADS_YEARLY_CREATED -> {
                    exportReport("LeadsYearlyCreated", "Leads Created Yearly Comparison Report", leadsYearlyCreatedStatistic?.leadStatisticList, leadsYearlyCreatedStatistic?.leadStatisticDetails)
                }
                else -> {}
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    /**
     * Each statistic's text total is parsed with toInt (non-numeric text throws) and plotted at x
     * equal to its list index, so n items sit at x = 0..n-1. The axis formatters in the show
     * methods map those indices back to months. Example: totals "4", "7" give points (0,4) and
     * (1,7).
     */
    private fun createLineChartData(statistics: List<LeadStatistic>): LineData {
        val values = mutableListOf<Int>()
        statistics.forEach {
            values.add(it.total.toInt())
        }

        val entries = ArrayList<Entry>()

        values.forEachIndexed { index, amount ->
            val entry = Entry(index.toFloat(), amount.toFloat())
            entries.add(entry)
        }

        // The label is null because onCreate disables the legend.
        val set = LineDataSet(entries, null)
        set.setColor(Color.WHITE)
        set.setCircleColor(Color.WHITE)
        set.setCircleRadius(4f)
        set.setValueTextColor(Color.WHITE)
        set.isHighlightEnabled = false
        set.setValueTextSize(12f)
        set.setDrawFilled(true)
        set.fillDrawable = getDrawable(R.drawable.bg_linechart_fillcolor)
        set.setValueFormatter(WholeNumberValueFormatter())

        return LineData(set)
    }

    /**
     * Prints point values with no decimals, e.g. 12.0 becomes "12", since totals are whole counts.
     */
    internal class WholeNumberValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return String.format("%.0f", value)
        }
    }

    /**
     * Applies the leads-created title and colours, then either starts a fetch for fromDate..toDate
     * with a loading view and an empty chart, or renders the loaded data. The headline count is
     * the sum of the monthly totals, e.g. 3, 5 and 2 give 10.
     */
    fun showLeadsCreatedStatistic() {
        crmStatsTitleTv.text = getString(R.string.leads_created_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_leads_created)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_leads_created)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_leads_created)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        if (leadsCreatedStatistic == null) {
            loadingRl.setVisible()
            viewModel.repository.fetchLeadsCreatedDetails(fromDate, toDate)
            crmStatsLineChart.data = null
            crmStatsLineChart.invalidate()
        } else {
            var leadsCreatedCount = 0
            leadsCreatedStatistic?.leadStatisticList?.forEach {
                leadsCreatedCount += it.total.toInt()
            }

            crmStatsLeadsCountTv.text = leadsCreatedCount.toString()
            // Throws if the loaded statistic has null details.
            crmStatsRv.adapter = createLeadDetailsAdapter(leadsCreatedStatistic?.leadStatisticDetails!!)

            if (leadsCreatedStatistic?.leadStatisticList?.isNotEmpty()!!) {
                crmStatsLineChart.data = createLineChartData(leadsCreatedStatistic?.leadStatisticList!!)

                // More than 6 points turns the x labels vertical and adds 30 of bottom offset so
                // they fit; 6 or fewer stay horizontal with wider side padding. The default
                // monthly range has exactly 6 months, so it stays horizontal.
                if (leadsCreatedStatistic?.leadStatisticList?.size!! > 6) {
                    crmStatsLineChart.xAxis.labelRotationAngle = -90f
                    crmStatsLineChart.setExtraOffsets(10f, 0f, 10f, 30f)
                } else {
                    crmStatsLineChart.xAxis.labelRotationAngle = 0f
                    crmStatsLineChart.setExtraOffsets(20f, 0f, 20f, 0f)
                }

                // Maps an axis value back to a list index and formats that month; values outside
                // 0..size-1 get an empty label. Example with 6 items: 5 shows the sixth month, 6
                // shows nothing. The field is read when labels are drawn, not when the formatter
                // is made.
                crmStatsLineChart.xAxis.setValueFormatter(object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        if (value >= 0 && value <= leadsCreatedStatistic?.leadStatisticList?.size!! - 1) {
                            val leadChart =
                                leadsCreatedStatistic?.leadStatisticList!!
                            return leadChart[value.toInt()].month.convertMonthYearFormat()
                        }

                        return ""
                    }
                })

                crmStatsLineChart.invalidate()
            } else {
                crmStatsLineChart.data = null
                crmStatsLineChart.invalidate()
            }
        }
    }

    /**
     * Same flow as the leads-created view, but the headline count is the total of the last entry
     * instead of a sum, or "0" for an empty list; a null list throws.
     */
    fun showLeadsGrowthStatistic() {
        crmStatsTitleTv.text = getString(R.string.leads_growth_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_leads_growth)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_leads_growth)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_leads_growth)
        crmStatsLeadsCountUnitTv.text = getString(R.string.total_leads)

        if (leadsGrowthStatistic == null) {
            loadingRl.setVisible()
            viewModel.repository.fetchLeadsGrowthDetails(fromDate, toDate)
            crmStatsLineChart.data = null
            crmStatsLineChart.invalidate()
        } else {
            if (leadsGrowthStatistic?.leadStatisticList!!.isNotEmpty()) {
                crmStatsLeadsCountTv.text = leadsGrowthStatistic?.leadStatisticList?.lastOrNull()?.total
            } else {
                crmStatsLeadsCountTv.text = "0"
            }
            crmStatsRv.adapter = createLeadDetailsAdapter(leadsGrowthStatistic?.leadStatisticDetails!!)

            if (leadsGrowthStatistic?.leadStatisticList?.isNotEmpty()!!) {
                crmStatsLineChart.data = createLineChartData(leadsGrowthStatistic?.leadStatisticList!!)

                if (leadsGrowthStatistic?.leadStatisticList?.size!! > 6) {
                    crmStatsLineChart.xAxis.labelRotationAngle = -90f
                    crmStatsLineChart.setExtraOffsets(10f, 0f, 10f, 30f)
                } else {
                    crmStatsLineChart.xAxis.labelRotationAngle = 0f
                    crmStatsLineChart.setExtraOffsets(20f, 0f, 20f, 0f)
                }

                crmStatsLineChart.xAxis.setValueFormatter(object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        if (value >= 0 && value <= leadsGrowthStatistic?.leadStatisticList?.size!! - 1) {
                            val leadChart =
                                leadsGrowthStatistic?.leadStatisticList!!
                            return leadChart[value.toInt()].month.convertMonthYearFormat()
                        }

                        return ""
                    }
                })

                crmStatsLineChart.invalidate()
            }
        }
    }

    /**
     * Same flow as the leads-created view, using the yearly field and fetch; onCreate gives this
     * statistic a range going back five years.
     */
    fun showLeadsYearlyCreatedStatistic() {
        crmStatsTitleTv.text = getString(R.string.leads_created_yearly_comparison_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_leads_yearly_created)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_leads_yearly_created)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_leads_yearly_created)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        if (leadsYearlyCreatedStatistic == null) {
            loadingRl.setVisible()
            viewModel.repository.fetchYearlyLeadsCreatedDetails(fromDate, toDate)
            crmStatsLineChart.data = null
            crmStatsLineChart.invalidate()
        } else {
            var leadsCreatedCount = 0
            leadsYearlyCreatedStatistic?.leadStatisticList?.forEach {
                leadsCreatedCount += it.total.toInt()
            }

            crmStatsLeadsCountTv.text = leadsCreatedCount.toString()
            crmStatsRv.adapter = createLeadDetailsAdapter(leadsYearlyCreatedStatistic?.leadStatisticDetails!!)

            if (leadsYearlyCreatedStatistic?.leadStatisticList?.isNotEmpty()!!) {
                crmStatsLineChart.data = createLineChartData(leadsYearlyCreatedStatistic?.leadStatisticList!!)

                if (leadsYearlyCreatedStatistic?.leadStatisticList?.size!! > 6) {
                    crmStatsLineChart.xAxis.labelRotationAngle = -90f
                    crmStatsLineChart.setExtraOffsets(10f, 0f, 10f, 30f)
                } else {
                    crmStatsLineChart.xAxis.labelRotationAngle = 0f
                    crmStatsLineChart.setExtraOffsets(20f, 0f, 20f, 0f)
                }

                crmStatsLineChart.xAxis.setValueFormatter(object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        if (value >= 0 && value <= leadsYearlyCreatedStatistic?.leadStatisticList?.size!! - 1) {
                            val leadChart =
                                leadsYearlyCreatedStatistic?.leadStatisticList!!
                            return leadChart[value.toInt()].month.convertMonthYearFormat()
                        }

                        return ""
                    }
                })

                crmStatsLineChart.invalidate()
            } else {
                crmStatsLineChart.data = null
                crmStatsLineChart.invalidate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_chart_details)
        // An extra that names no CrmStatistic constant makes valueOf throw
        // IllegalArgumentException.
        crmStatistic = CrmStatistic.valueOf(intent.getStringExtra("crmStatistic") ?: "")

        setSupportActionBar(crmStatsToolbar)
        supportActionBar!!.title = null
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val layoutParams = crmStatsAbl.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = FixAppBarLayoutBehavior()

        window.statusBarColor = Color.TRANSPARENT

        // Observers are registered with this activity as lifecycle owner before any show method
        // starts a fetch.
        viewModel.leadStatistics.observe(this, LineChartLeadsObserver<Any>(0, this))
        viewModel.statusCounts.observe(this, LeadsStatisticObserver(this))
        viewModel.chartData.observe(this, LineChartLeadsObserver<Any>(1, this))

        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // toDate is the last day of the current month, e.g. day 30 in a 30-day month.
        calendar.run {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            toDate = dateFormat.format(calendar.time)
        }

        // A fresh calendar so the start is counted back from today, not from the end date just
        // computed.
        calendar = Calendar.getInstance()

        // Yearly goes back 5 years, the others 5 months; with the day then set to the first, the
        // monthly default covers six calendar months including the current one.
        if (crmStatistic == CrmStatistic.LEADS_YEARLY_CREATED) {
            calendar.run {
                add(Calendar.YEAR, -5)
            }
        } else {
            calendar.run {
                add(Calendar.MONTH, -5)
            }
        }

        calendar.run {
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
            fromDate = dateFormat.format(calendar.time)
        }

        calendar = Calendar.getInstance()
        crmStatsDateTv.text = "${fromDate.formatDayMonthYear()} - ${toDate.formatDayMonthYear()}"
        crmStatsDateTv.setOnClickListener(DateFilterClickListener(this))

        // Touch, zoom and legend are off and both y axes are hidden, so the chart only shows the
        // line with its point values and month labels.
        crmStatsLineChart.run {
            setNoDataTextColor(Color.WHITE)
            setPinchZoom(false)
            setScaleEnabled(false)
            setTouchEnabled(false)
            setDoubleTapToZoomEnabled(false)

            legend.isEnabled = false
            description.isEnabled = false

            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                // Granularity 1 keeps x labels on whole indices, each matching one list item in
                // the formatters.
                setGranularity(1f)
                textColor = Color.WHITE
                isCenterAxisLabels = false
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }

            axisLeft.run {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
            }

            axisRight.run {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
            }

            invalidate()
        }

        crmStatsRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Initial render; with every field still null this starts the fetch for the chosen
        // statistic.
        when (crmStatistic) {
            CrmStatistic.LEADS_CREATED -> {
                showLeadsCreatedStatistic()
            }
            CrmStatistic.LEADS_GROWTH -> {
                showLeadsGrowthStatistic()
            }
            CrmStatistic.LEADS_YEARLY_CREATED -> {
                showLeadsYearlyCreatedStatistic()
            }
            else -> {

            }
        }

        // The export button goes through ExportClickListener, which receives this activity.
        crmStatsDownloadReportIv.setOnClickListener(ExportClickListener(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 200) {
            // grantResults can be empty when the request is interrupted, so it is checked before
            // reading the first result.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                downloadReport()
            } else {
                val dialogBuilder = AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.access_denied))
                    setMessage(getString(R.string.device_storage_is_required_to_save_the_generated_report))
                    setCancelable(true)
                }

                // The close button has no listener and only dismisses the dialog explaining why
                // storage access is needed.
                dialogBuilder.setPositiveButton(R.string.close, null)
                dialogBuilder.create().show()
            }
        }
    }
}
