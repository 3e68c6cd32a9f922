/*
 * Shows one of four CRM lead statistics (source, status, industry or status change) as a pie chart
 * with a matching list and a total, over a date range that by default runs from the first day of
 * the month five months back to the last day of the current month. The statistic kind comes from
 * the "crmStatistic" intent extra and picks which show* method runs. Each show* method checks its
 * own list field: while that field is null it shows the loader, asks the repository to fetch for
 * fromDate..toDate and clears the chart, and once the field is set it fills the total, list
 * adapter and chart from it. onCreate registers four view model observers, each given this
 * activity, before any show* call. exportReport builds a report from the same list fields and the
 * total shown on screen, asks for storage permission when it lacks it, and runs again from
 * onRequestPermissionsResult once permission is granted.
 */
package co.evnero.bossemployee.module.crm.statistic.piechart

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration

import app.feature.config.AppHelper
import app.util.ui.AppUiUtils
import app.main2.BaseActivity
import app.crm.leadcompany.details.LeadSelectionListener
import app.crm.piechart.statistic.DateFilterClickListener
import app.crm.piechart.statistic.ExportStatisticClickListener
import app.crm.piechart.statistic.PieChartViewModel
import app.crm.piechart.statistic.PrimaryDataObserver
import app.crm.piechart.statistic.SecondaryDataObserver
import app.crm.piechart.statistic.StatisticDetailsDialog
import app.crm.piechart.statistic.WholeNumberAxisFormatter
import app.crm.piechart.statistic.WholeNumberFormatter
import app.ext.formatDayMonthYear
import app.ext.setVisible
import app.crm.piechart.statistic4.CompanyClickListener
import app.crm.piechart.statistic4.IndustryAdapter
import app.crm.piechart.statistic4.IndustryClickListener
import app.crm.piechart.statistic4.SourceAdapter
import app.crm.piechart.statistic4.SourceClickListener
import app.crm.piechart.statistic4.StatusAdapter
import app.crm.piechart.statistic4.StatusClickListener

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadIndustryStatistic
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.data.response.LeadStatusStatistic
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.helper.enums.CrmStatistic
import co.evnero.bossemployee.helper.lib.FixAppBarLayoutBehavior
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity

import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_pie_chart_details.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.PieChartResultHandler

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random

/**
 * Holds one list per statistic kind; null means not loaded yet, and the show* methods use that to
 * choose between fetching and rendering.
 */
class PieChartDetailsActivity : BaseActivity() {
    /**
     * Each item's hexColor is overwritten with a new random color every time showLeadSourceChart
     * renders this list.
     */
    var leadSourceStatistics: MutableList<LeadSourceStatistic>? = null
    @JvmField var leadStatusStatistics: MutableList<LeadStatusStatistic>? = null
    var leadIndustryStatistics: MutableList<LeadIndustryStatistic>? = null
    /**
     * Uses the same item type as the lead status list; exportReport matches its entries to the
     * view model's statuses by leadStatusNo.
     */
    @JvmField var leadsStatusChangeStatistics: MutableList<LeadStatusStatistic>? = null
    private val gson = Gson()
    /**
     * Resolved lazily through Koin and scoped to this activity.
     */
    val viewModel: PieChartViewModel by viewModel()
    /**
     * Reassigned several times in onCreate so each date is computed from a fresh "now".
     */
    private lateinit var calendar: Calendar
    /**
     * Set once in onCreate as yyyy-MM-dd; the fetch calls, the date label and the export file name
     * and header all read it, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    private lateinit var dateFormat: DateFormat
    /**
     * Set from the intent in onCreate; every branch choice in this class depends on it.
     */
    lateinit var crmStatistic: CrmStatistic

    /**
     * Ends the activity first, then returns whatever the superclass gives.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pie_chart_details)

        // A missing extra becomes "", and valueOf("") throws IllegalArgumentException, so callers
        // must pass an exact CrmStatistic name.
        val crmStatistics = intent?.getStringExtra("crmStatistic").orEmpty()
        crmStatistic = CrmStatistic.valueOf(crmStatistics)

        // The title is cleared so the header shows only the crmStatsTitleTv text.
        setSupportActionBar(crmStatsToolbar)
        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        // The cast assumes the app bar's parent is a CoordinatorLayout; any other parent throws
        // ClassCastException here.
        val params = crmStatsAbl.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = FixAppBarLayoutBehavior()

        // Lets the header background reach under the status bar.
        window.statusBarColor = Color.TRANSPARENT


        //Observe
        viewModel.leadStatsLazy
            .observe(this, PrimaryDataObserver(this))
        // Both result streams use PieChartResultHandler: crmDataLazy gets 0 and statisticsLazy
        // gets 1 as the first argument. All four observers use this activity as lifecycle owner,
        // so they stop delivering after it is destroyed.
        viewModel.crmDataLazy
            .observe(this, PieChartResultHandler<Any>(0, this))

        viewModel.summaryLazy
            .observe(this, SecondaryDataObserver(this))
        viewModel.statisticsLazy
            .observe(this, PieChartResultHandler<Any>(1, this))

        //Init Calendar
        calendar = Calendar.getInstance()
        // Locale.US keeps the digits ASCII, so the dates sent to the repository are in a fixed
        // format whatever the device language is.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        //Apply Date Range
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        // toDate is the last day of the current month: in a 30-day month it is day 30, in February
        // of a leap year day 29.
        toDate = dateFormat.format(calendar.time)

        // A fresh instance is needed because the previous one was moved to the end of the month.
        calendar = Calendar.getInstance()
        // Going back five months crosses year boundaries as needed; with the current month
        // counted, the range covers six calendar months, e.g. month 6 back to month 1.
        calendar.add(Calendar.MONTH, -5)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        // fromDate is day 1 of that earlier month, since the actual minimum day of month is 1.
        fromDate = dateFormat.format(calendar.time)
        // Resets calendar to the current time after the range is computed.
        calendar = Calendar.getInstance()

        // The label shows both ends reformatted by formatDayMonthYear, joined by " - ".
        crmStatsDateTv.text = fromDate.formatDayMonthYear() + " - " + toDate.formatDayMonthYear()
        // Tapping the date label hands control to DateFilterClickListener, which receives this
        // activity.
        crmStatsDateTv.setOnClickListener(DateFilterClickListener(this))

        //Init Pie Chart
        crmStatsPieChart.apply {
            // White "no data" text shows while the chart data is null, which is the case during
            // loading or when a list is empty.
            setNoDataTextColor(Color.WHITE)
            setHoleColor(Color.TRANSPARENT)
            isRotationEnabled = false
            // A radius of 0 removes the half-transparent ring that MPAndroidChart draws around the
            // center hole.
            transparentCircleRadius = 0F

            // Legend and description are turned off, so slice labels and values are the chart's
            // only text.
            legend.isEnabled = false
            description.isEnabled = false

            invalidate()
        }

        // Adds a vertical divider between the rows of whichever adapter a show* method installs
        // later.
        crmStatsRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Picks the renderer for the requested kind; any other enum value leaves the chart and
        // list empty.
        when (crmStatistic) {
            CrmStatistic.LEAD_SOURCE -> showLeadSourceChart()
            CrmStatistic.LEAD_STATUS -> showLeadStatusChart()
            CrmStatistic.LEAD_INDUSTRY -> showLeadIndustryChart()
            CrmStatistic.LEADS_STATUS_CHANGE -> showLeadsStatusChangeChart()
            else -> {}
        }

        //Export statistic report button
        crmStatsDownloadReportIv.setOnClickListener(ExportStatisticClickListener(this))
    }

    /**
     * Rows are made from the current list fields and the total in crmStatsLeadsCountTv, so the
     * report matches what the screen shows. Without write permission it only requests it;
     * onRequestPermissionsResult calls this method again after a grant.
     */
    fun exportReport() {
        when (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PackageManager.PERMISSION_GRANTED -> {
                // Rows are joined with the literal text %% instead of newlines, and %%%% leaves an
                // empty row; exportCsv receives this text as is.
                val dataList = StringBuilder()
                when (crmStatistic) {
                    CrmStatistic.LEAD_SOURCE -> {
                        val company = viewModel.getCompany()
                        // Gives names like "[<fromDate>_<toDate>]LeadSource", using the yyyy-MM-dd
                        // dates.
                        val fileName = "[$fromDate" + "_$toDate]LeadSource"
                        // Header rows: company name, report title, period, the unit label with the
                        // total, an empty row, then the column names. A null company prints "null"
                        // here and then throws at the !! in the exportCsv call.
                        dataList.append("${company?.companyName}%%")
                            .append("Leads Source Report%%")
                            .append("Period: $fromDate - $toDate%%")
                            .append("${findViewById<TextView>(R.id.crmStatsLeadsCountUnitTv).text}: ")
                            .append("${findViewById<TextView>(R.id.crmStatsLeadsCountTv).text}%%%%")
                            .append("No,Lead Source,Total,Percentage%%")
                        // Percentage = total / shown total * 100 with two decimals in US format: 3
                        // of 12 gives 25.00. The zero check writes 0.00 instead of dividing, which
                        // keeps an all-zero list (shown total 0) from producing NaN.
                        leadSourceStatistics?.forEachIndexed { index, leadSourceStatistic ->
                            dataList.append("${index + 1},")
                                .append("${leadSourceStatistic.leadSourceName},")
                                .append("${leadSourceStatistic.total},")
                                .append(String.format(
                                    Locale.US,
                                    "%.2f",
                                    if (leadSourceStatistic.total!!.toDouble() == 0.0) 0.0
                                    else leadSourceStatistic.total!!.toDouble() / findViewById<TextView>(R.id.crmStatsLeadsCountTv).text.toString()
                                        .toDouble() * 100)
                                )
                                .append("%%")
                        }

                        // An empty row, then the generated-by footer string.
                        dataList.append("%%%%").append(getString(R.string.generated_by_boss_pintar_for_employee))
                        // The company name must be non-null at this point because of the !!.
                        AppHelper.exportCsv(this, fileName, dataList.toString(), company?.companyName!!)
                    }

                    CrmStatistic.LEADS_STATUS_CHANGE -> {
                        val company = viewModel.getCompany()
                        // Rows come from the view model's status list, not from the statistics, so
                        // every known status gets a row in that order even if it has no statistic.
                        val leadStatuses = viewModel.leadStatuses
                        val fileName = "[$fromDate" + "_$toDate]LeadStatusChange"
                        dataList.append("${company?.companyName}%%")
                            .append("Leads Status Change Report%%")
                            .append("Period: $fromDate - $toDate%%")
                            .append("${findViewById<TextView>(R.id.crmStatsLeadsCountUnitTv).text}: ")
                            .append("${findViewById<TextView>(R.id.crmStatsLeadsCountTv).text}%%%%")
                            .append("No,Lead Status,Total,Percentage%%")
                        leadStatuses?.forEachIndexed { index, leadStatus ->
                            dataList.append("${index + 1},")
                                .append("${leadStatus.leadStatusName},")

                            val leadsStatusChangeStatistic =
                                leadsStatusChangeStatistics?.firstOrNull { it.leadStatusNo == leadStatus.leadStatusNo }

                            if (leadsStatusChangeStatistic != null) {
                                dataList.append("${leadsStatusChangeStatistic.total},")
                                    .append(String.format(
                                        Locale.US,
                                        "%.2f",
                                        if (leadsStatusChangeStatistic.total!!.toDouble() == 0.0) 0.0
                                        else leadsStatusChangeStatistic.total!!.toDouble() / findViewById<TextView>(R.id.crmStatsLeadsCountTv).text.toString()
                                            .toDouble() * 100)
                                    )
                                    .append("%%")
                            } else {
                                // A status with no matching statistic writes total 0 and
                                // percentage "0", not "0.00".
                                dataList.append("0,")
                                    .append("0%%")
                            }
                        }

                        dataList.append("%%%%").append(getString(R.string.generated_by_boss_pintar_for_employee))
                        AppHelper.exportCsv(this, fileName, dataList.toString(), company?.companyName!!)
                    }

                    // Built the same way as the status change report but matched against
                    // leadStatusStatistics.
                    CrmStatistic.LEAD_STATUS -> {
                        val company = viewModel.getCompany()
                        val leadStatuses = viewModel.leadStatuses
                        val fileName = "[$fromDate" + "_$toDate]LeadStatus"
                        dataList.append("${company?.companyName}%%")
                            .append("Leads Status Report%%")
                            .append("Period: $fromDate - $toDate%%")
                            .append("${findViewById<TextView>(R.id.crmStatsLeadsCountUnitTv).text}: ")
                            .append("${findViewById<TextView>(R.id.crmStatsLeadsCountTv).text}%%%%")
                            .append("No,Lead Status,Total,Percentage%%")
                        leadStatuses?.forEachIndexed { index, leadStatus ->
                            dataList.append("${index + 1},")
                                .append("${leadStatus.leadStatusName},")

                            // Same lookup by leadStatusNo, here in the lead status statistics.
                            val leadStatusStatistic =
                                leadStatusStatistics?.firstOrNull { it.leadStatusNo == leadStatus.leadStatusNo }

                            if (leadStatusStatistic != null) {
                                dataList.append("${leadStatusStatistic.total},")
                                    .append(String.format(
                                        Locale.US,
                                        "%.2f",
                                        if (leadStatusStatistic.total!!.toDouble() == 0.0) 0.0
                                        else leadStatusStatistic.total!!.toDouble() / findViewById<TextView>(R.id.crmStatsLeadsCountTv).text.toString()
                                            .toDouble() * 100)
                                    )
                                    .append("%%")
                            } else {
                                // Unmatched statuses get total 0 and percentage "0", as in the
                                // status change report.
                                dataList.append("0,")
                                    .append("0%%")
                            }
                        }

                        dataList.append("%%%%").append(getString(R.string.generated_by_boss_pintar_for_employee))
                        AppHelper.exportCsv(this, fileName, dataList.toString(), company?.companyName!!)
                    }

                    // Rows come straight from leadIndustryStatistics in list order, with the same
                    // percentage rule as the lead source report.
                    CrmStatistic.LEAD_INDUSTRY -> {
                        val company = viewModel.getCompany()
                        val fileName = "[$fromDate" + "_$toDate]LeadIndustry"
                        dataList.append("${company?.companyName}%%")
                            .append("Leads Industry Report%%")
                            .append("Period: $fromDate - $toDate%%")
                            .append("${findViewById<TextView>(R.id.crmStatsLeadsCountUnitTv).text}: ")
                            .append("${findViewById<TextView>(R.id.crmStatsLeadsCountTv).text}%%%%")
                            .append("No,Lead Industry,Total,Percentage%%")
                        // The loop variable holds an industry statistic; its industry field fills
                        // the name column.
                        leadIndustryStatistics?.forEachIndexed { index, leadCompanyStatistic ->
                            dataList.append("${index + 1},")
                                .append("${leadCompanyStatistic.industry},")
                                .append("${leadCompanyStatistic.total},")
                                .append(String.format(
                                    Locale.US,
                                    "%.2f",
                                    if (leadCompanyStatistic.total!!.toDouble() == 0.0) 0.0
                                    else leadCompanyStatistic.total!!.toDouble() / findViewById<TextView>(R.id.crmStatsLeadsCountTv).text.toString()
                                        .toDouble() * 100)
                                )
                                .append("%%")
                        }

                        // The same empty row and footer as the other reports.
                        dataList.append("%%%%").append(getString(R.string.generated_by_boss_pintar_for_employee))
                        AppHelper.exportCsv(this, fileName, dataList.toString(), company?.companyName!!)
                    }

                    else -> {}
                }
            }

            else -> {
                // Request code 1 is the value onRequestPermissionsResult checks to retry the
                // export.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    1
                )
            }
        }
    }

    /**
     * Only request code 1 is handled; other codes do nothing beyond the superclass call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial and shows the dialog.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    exportReport()
                } else {
                    // The dialog only explains the denial; it has just a close button and does not
                    // ask again.
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.access_denied))
                        setMessage(getString(R.string.device_storage_is_required_to_save_the_generated_report))
                        setCancelable(true)

                        setNegativeButton(R.string.close, null)
                        show()
                    }
                }
            }
        }
    }

    /**
     * Makes one slice per statistic in list order, colored from the statistic's own hexColor, so
     * the chart matches the list. Used for both lead status and status change data.
     */
    fun buildPieChartData(statistics: List<LeadStatusStatistic>): PieData {
        val dataSet = mutableListOf<PieEntry>()
        val colorSet = mutableListOf<Int>()
        statistics.forEach {
            // total is forced with !!, so every statistic must carry a total.
            dataSet.add(PieEntry(it.total!!.toFloat(), it.leadStatusName))
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
            // other text.
            colorSet.add(Color.parseColor(it.hexColor))
        }

        return PieData(PieDataSet(dataSet, null).apply {
            // Colors are applied in the same order as the entries, so slice i gets statistic i's
            // color.
            colors = colorSet
            valueTextColor = Color.WHITE
            // Puts a 4-unit gap between slices.
            sliceSpace = 4F

            // Rounds slice values to whole numbers, e.g. 2.6 shows as "3".
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return String.format("%.0f", value)
                }
            }
        })
    }

    /**
     * Styles the header for lead sources and then either starts a fetch or renders, depending on
     * whether leadSourceStatistics is null. Rendering only happens on a call made after the field
     * is set.
     */
    fun showLeadSourceChart() {
        crmStatsTitleTv.text = getString(R.string.lead_source_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_lead_source)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_lead_source)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_lead_source)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        if (leadSourceStatistics == null) {
            loadingRl.setVisible()

            // Only starts the fetch; this branch leaves the chart empty and sets neither the
            // adapter nor the total.
            viewModel.crmRepository.fetchLeadSourceStatistics(
                fromDate,
                toDate
            )

            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()

        } else {
            //Count total statistic
            var totalLeadsCreated = 0
            // Sum of all totals, e.g. 4 and 6 give 10; exportReport later divides by this text.
            leadSourceStatistics?.forEach { totalLeadsCreated += it.total!!.toInt() }
            crmStatsLeadsCountTv.text = totalLeadsCreated.toString()

            //Generate Color Hex for each Source
            val random = Random()
            // Every hex digit is picked from 7 to C, so each channel lies between 0x77 and 0xCC,
            // e.g. "#7A9C8B", which gives mid-tone colors.
            val letters = arrayOf("7", "8", "9", "A", "B", "C")

            leadSourceStatistics?.forEach {
                val leadStatusColor = StringBuilder("#")
                for (i in 0 until 6) {
                    leadStatusColor.append(letters[random.nextInt(6)])
                }

                // Colors are written before the adapter and chart are built, so both read the same
                // hexColor for each source.
                it.hexColor = leadStatusColor.toString()
            }

            // Tapping a source opens StatisticDetailsDialog; picking a lead there opens
            // LeadInfoActivity with the lead as JSON and fromCompany true.
            crmStatsRv.adapter = SourceAdapter(this, leadSourceStatistics!!, object : SourceClickListener {
                override fun onSourceClick(leadSourceStatistic: LeadSourceStatistic) {
                    val leadDialog = StatisticDetailsDialog()
                    leadDialog.setLeadsListener(object : LeadSelectionListener {
                        override fun onLeadSelected(leads: Leads) {
                            val intent = Intent(this@PieChartDetailsActivity, LeadInfoActivity::class.java)
                            intent.putExtra("leadDetails", Gson().toJson(leads))
                            intent.putExtra("fromCompany", true)
                            startActivity(intent)
                        }
                    })

                    val leadSearchArg = Bundle()
                    // The dialog gets the kind as the enum's string form and the tapped statistic
                    // as JSON under a key named for that kind.
                    leadSearchArg.putString("crmStatistic", crmStatistic.toString())
                    leadSearchArg.putString("leadSourceStatistic", gson.toJson(leadSourceStatistic))
                    leadDialog.arguments = leadSearchArg
                    leadDialog.show(supportFragmentManager, null)
                }
            })

            // An empty list clears the chart so the white no-data text shows instead of an empty
            // pie.
            if (leadSourceStatistics?.isNotEmpty() == true) {
                crmStatsPieChart.data = PieData(PieDataSet(leadSourceStatistics!!.map {
                    PieEntry(it.total!!.toFloat(), it.leadSourceName)
                }, null).apply {
                    colors = leadSourceStatistics!!.map { Color.parseColor(it.hexColor) }
                    valueTextColor = Color.WHITE
                    sliceSpace = 4F

                    // Lead source values use WholeNumberAxisFormatter, while the industry chart
                    // uses WholeNumberFormatter.
                    valueFormatter = WholeNumberAxisFormatter()
                })
            } else {
                crmStatsPieChart.data = null
            }

            // Redraws the chart for both the filled and the cleared case.
            crmStatsPieChart.invalidate()
        }
    }

    /**
     * Same flow as the lead source chart, but the colors come from the data's hexColor through
     * buildPieChartData instead of being random.
     */
    fun showLeadStatusChart() {
        crmStatsTitleTv.text = getString(R.string.lead_status_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_lead_status)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_lead_status)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_lead_status)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        if (leadStatusStatistics == null) {
            loadingRl.setVisible()

            // Only starts the fetch; rendering needs a later call once leadStatusStatistics is
            // set.
            viewModel.crmRepository.fetchLeadStatusStatistics(
                fromDate,
                toDate
            )

            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()
        } else {
            //Count total statistic
            var totalLeadsCreated = 0
            // The total shown here is the divisor for the lead status report percentages.
            leadStatusStatistics?.forEach { totalLeadsCreated += it.total!!.toInt() }
            crmStatsLeadsCountTv.text = totalLeadsCreated.toString()

            // Tapping a status opens the details dialog in the same way as for sources, with the
            // statistic under "leadStatusStatistic".
            crmStatsRv.adapter = StatusAdapter(this, leadStatusStatistics!!, object : StatusClickListener {
                override fun onStatusClick(leadStatusStatistic: LeadStatusStatistic) {
                    val leadDialog = StatisticDetailsDialog()
                    leadDialog.setLeadsListener(object : LeadSelectionListener {
                        override fun onLeadSelected(leads: Leads) {
                            val intent = Intent(this@PieChartDetailsActivity, LeadInfoActivity::class.java)
                            intent.putExtra("leadDetails", Gson().toJson(leads))
                            intent.putExtra("fromCompany", true)
                            startActivity(intent)
                        }
                    })

                    val leadSearchArg = Bundle()
                    leadSearchArg.putString("crmStatistic", crmStatistic.toString())
                    leadSearchArg.putString("leadStatusStatistic", gson.toJson(leadStatusStatistic))
                    leadDialog.arguments = leadSearchArg
                    leadDialog.show(supportFragmentManager, null)
                }
            })

            if (leadStatusStatistics?.isNotEmpty() == true) {
                // Colors come from each statistic's hexColor, so invalid color text throws here.
                crmStatsPieChart.data = buildPieChartData(leadStatusStatistics!!)
            } else {
                crmStatsPieChart.data = null
            }

            crmStatsPieChart.invalidate()
        }
    }

    /**
     * Same flow as the lead source chart, but the total is labeled as companies and tapping a row
     * leads to a company instead of a lead.
     */
    fun showLeadIndustryChart() {
        crmStatsTitleTv.text = getString(R.string.lead_industry_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_lead_industry)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_lead_industry)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_lead_industry)
        crmStatsLeadsCountUnitTv.text = getString(R.string.total_companies)

        if (leadIndustryStatistics == null) {
            loadingRl.setVisible()

            // Only starts the fetch; rendering needs a later call once leadIndustryStatistics is
            // set.
            viewModel.crmRepository.fetchLeadIndustryStatistics(
                fromDate,
                toDate
            )

            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()
        } else {
            //Count total statistic
            var totalLeadsCreated = 0
            // Sums the totals per industry, shown under the total companies label.
            leadIndustryStatistics?.forEach { totalLeadsCreated += it.total!!.toInt() }
            crmStatsLeadsCountTv.text = totalLeadsCreated.toString()

            //Generate Color Hex for each Industry
            val random = Random()
            // Uses the same 7–C digit range as the source colors, regenerated on every render.
            val letters = arrayOf("7", "8", "9", "A", "B", "C")

            leadIndustryStatistics?.forEach {
                val leadStatusColor = StringBuilder("#")
                for (i in 0 until 6) {
                    leadStatusColor.append(letters[random.nextInt(6)])
                }

                // Assigned before the adapter and chart read them, so list and slices agree.
                it.hexColor = leadStatusColor.toString()
            }

            // Tapping an industry opens the details dialog with a company listener instead of a
            // lead listener.
            crmStatsRv.adapter = IndustryAdapter(this, leadIndustryStatistics!!, object : IndustryClickListener {
                override fun onIndustryClick(leadIndustryStatistic: LeadIndustryStatistic) {
                    val leadDialog = StatisticDetailsDialog()
                    // A picked company opens LeadCompanyDetailsActivity with the company as JSON
                    // and fromLead true.
                    leadDialog.companyListener = object : CompanyClickListener {
                        override fun onCompanyClick(leadCompany: LeadCompany) {
                            val intent = Intent(this@PieChartDetailsActivity, LeadCompanyDetailsActivity::class.java)
                            intent.putExtra("leadCompany", Gson().toJson(leadCompany))
                            intent.putExtra("fromLead", true)
                            startActivity(intent)
                        }
                    }

                    val leadSearchArg = Bundle()
                    leadSearchArg.putString("crmStatistic", crmStatistic.toString())
                    leadSearchArg.putString("leadIndustryStatistic", gson.toJson(leadIndustryStatistic))
                    leadDialog.arguments = leadSearchArg
                    leadDialog.show(supportFragmentManager, null)
                }
            })

            if (leadIndustryStatistics?.isNotEmpty() == true) {
                // Slice labels use the industry name; colors follow the order of the random
                // hexColor values assigned above.
                crmStatsPieChart.data = PieData(PieDataSet(leadIndustryStatistics!!.map {
                    PieEntry(it.total!!.toFloat(), it.industry)
                }, null).apply {
                    colors = leadIndustryStatistics!!.map { Color.parseColor(it.hexColor) }
                    valueTextColor = Color.WHITE
                    sliceSpace = 4F
                    valueFormatter = WholeNumberFormatter()
                })
            } else {
                crmStatsPieChart.data = null
            }

            crmStatsPieChart.invalidate()
        }
    }

    /**
     * Same flow as the lead status chart over leadsStatusChangeStatistics, labeled with the total
     * leads string.
     */
    fun showLeadsStatusChangeChart() {
        crmStatsTitleTv.text = getString(R.string.leads_status_change_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_leads_status_change)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_leads_status_change)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_leads_status_change)
        crmStatsLeadsCountUnitTv.text = getString(R.string.total_leads)

        if (leadsStatusChangeStatistics == null) {
            loadingRl.setVisible()

            // Only starts the fetch; rendering needs a later call once leadsStatusChangeStatistics
            // is set.
            viewModel.crmRepository.fetchLeadStatusChangeStatistics(
                fromDate,
                toDate
            )

            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()
        } else {
            //Count total statistic
            var totalLeadsCreated = 0
            leadsStatusChangeStatistics?.forEach { totalLeadsCreated += it.total!!.toInt() }
            // The total shown here is the divisor for the status change report percentages.
            crmStatsLeadsCountTv.text = totalLeadsCreated.toString()

            // Reuses StatusAdapter because status change items have the same type as lead status
            // items.
            crmStatsRv.adapter = StatusAdapter(this, leadsStatusChangeStatistics!!, object : StatusClickListener {
                override fun onStatusClick(leadStatusStatistic: LeadStatusStatistic) {
                    val leadDialog = StatisticDetailsDialog()
                    leadDialog.setLeadsListener(object : LeadSelectionListener {
                        override fun onLeadSelected(leads: Leads) {
                            val intent = Intent(this@PieChartDetailsActivity, LeadInfoActivity::class.java)
                            intent.putExtra("leadDetails", Gson().toJson(leads))
                            intent.putExtra("fromCompany", true)
                            startActivity(intent)
                        }
                    })

                    val leadSearchArg = Bundle()
                    leadSearchArg.putString("crmStatistic", crmStatistic.toString())
                    // The argument key is "leadsStatusChangeStatistic", which differs from the
                    // lead status key, although the value type is the same.
                    leadSearchArg.putString("leadsStatusChangeStatistic", gson.toJson(leadStatusStatistic))
                    leadDialog.arguments = leadSearchArg
                    leadDialog.show(supportFragmentManager, null)
                }
            })

            if (leadsStatusChangeStatistics?.isNotEmpty() == true) {
                // Builds the slices with the data's own colors through the same helper as the lead
                // status chart.
                crmStatsPieChart.data = buildPieChartData(leadsStatusChangeStatistics!!)
            } else {
                crmStatsPieChart.data = null
            }

            crmStatsPieChart.invalidate()
        }
    }
}
