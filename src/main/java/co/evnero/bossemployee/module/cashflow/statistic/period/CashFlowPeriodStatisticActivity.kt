/*
 * Shows cash flow statistics per period as a bar chart and a list, filtered by a date range,
 * wallets, transaction type and categories. The filter state lives in public fields and accessors
 * on this activity, and the listener and observer objects attached in onCreate are each given the
 * activity itself. onCreate sets the defaults, attaches the LiveData observers, draws the chart
 * and list once with empty data, and only then starts the category fetch. populateChart and
 * populateList redraw from the current `statistics` list. Tapping a row opens the category
 * statistics screen with that row's date range and the current filters.
 */
package co.evnero.bossemployee.module.cashflow.statistic.period

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import app.cashflow.period.listener.CategoryFilterClickListener
import app.cashflow.period.listener.CategoryLoadObserver
import app.cashflow.period.listener.DateRangeClickListener
import app.cashflow.period.listener.FormatMenuClickListener
import app.cashflow.period.listener.StatisticAdapter
import app.cashflow.period.listener.StatisticListener
import app.cashflow.period.listener.StatisticViewModel
import app.cashflow.period.listener.TransactionListObserver
import app.cashflow.period.listener.WalletFilterClickListener
import app.ext.Utils as DateHelper
import app.main2.BaseActivity
import app.ui.widget.MultiLineAxisRenderer

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType.EXPENSE
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType.INCOME
import co.evnero.bossemployee.helper.enums.CashFlowWalletBackground
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_cash_flow_period_statistic.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.PeriodStatisticFilterClickListener

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class CashFlowPeriodStatisticActivity : BaseActivity() {

    val gson = Gson()

    // View model
    val viewModel: StatisticViewModel by viewModel()

    // Stored data
    // Transaction statistic list
    var statistics = arrayListOf<CashFlowPeriodStatistic>()
    // Category list
    var incomeCategories = arrayListOf<CashFlowCategory>()
    /**
     * onCreate puts a placeholder at index 0 of both category lists, with category number "-1" and
     * the "all categories" label; updateSelectedCategories strips that number out again.
     */
    var expenseCategories = arrayListOf<CashFlowCategory>()
    // Date format
    var transactionFormat: CashFlowTransactionFormat = CashFlowTransactionFormat.DAILY
    // Wallet
    var dashboards = arrayListOf<CashFlowDashboard>()
    // Filter
    // Store selected date from
    lateinit var fromDate: String
    // Store selected date to
    lateinit var toDate: String
    /**
     * Set in onCreate to "yyyy-MM-dd" with Locale.US. fromDate and toDate are lateinit, so reading
     * them or the date accessors before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var dateFormat: SimpleDateFormat
    // Store selected wallet
    var selectedWallets = arrayListOf<String>()
    // Selected category
    @JvmField
    var selectedCategories = arrayListOf<String>()
    // Store selected type
    var transactionType: String = "-1"

    /**
     * DEFAULT_INT is the filter code for the "both" radio button; the expense and income radios
     * pass 1 and 2.
     */
    companion object {
        const val DEFAULT_INT = 0

        /**
         * Rebuilds selectedCategories as every real category of the current type. If
         * transactionType matches neither INCOME nor EXPENSE (for example the initial "-1"), the
         * list is left empty. Example: transactionType is the INCOME value and incomeCategories
         * holds numbers "-1", "5" and "7"; the result is ["5", "7"].
         */
        fun updateSelectedCategories(activity: CashFlowPeriodStatisticActivity) {
            activity.selectedCategories.clear()
            when {
                activity.transactionType == INCOME.value.toString() -> {
                    activity.incomeCategories.forEach {
                        activity.selectedCategories.add(it.cashFlowCategoryNo)
                    }
                    // ArrayList.remove(Object) drops only the first "-1", which is the placeholder
                    // inserted at index 0 in onCreate.
                    if (activity.selectedCategories.contains("-1"))
                        activity.selectedCategories.remove("-1")
                }

                activity.transactionType == EXPENSE.value.toString() -> {
                    activity.expenseCategories.forEach {
                        activity.selectedCategories.add(it.cashFlowCategoryNo)
                    }
                    if (activity.selectedCategories.contains("-1"))
                        activity.selectedCategories.remove("-1")
                }
            }
        }

        /**
         * These static accessors return the same fields as getStartDate and getEndDate.
         */
        fun getFromDate(activity: CashFlowPeriodStatisticActivity): String = activity.fromDate

        fun getToDate(activity: CashFlowPeriodStatisticActivity): String = activity.toDate
    }

    /**
     * Resets the selection to all categories of the current transaction type.
     */
    fun onCategoriesLoaded() = updateSelectedCategories(this)

    fun getStartDate(): String = fromDate

    fun getEndDate(): String = toDate

    /**
     * Only stores the format. The adapter built in populateList received the format when it was
     * constructed, so the list shows the new format only after populateList runs again.
     */
    fun changeTransactionFormat(format: CashFlowTransactionFormat) {
        transactionFormat = format
    }

    /**
     * Up navigation finishes this activity instead of relying on a parent declared in the
     * manifest.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Each call replaces the adapter, passing the `statistics` list and the format as they are
     * now. A row click sends that row's own fromDate and toDate, not the filter range, together
     * with the current wallet, type and category selections.
     */
    fun populateList() {
        cashFlowPeriodStatsRv.adapter = StatisticAdapter(
            this, statistics, transactionFormat,
            object : StatisticListener {
                override fun onStatisticClick(item: CashFlowPeriodStatistic) {
                    val intent =
                        Intent(this@CashFlowPeriodStatisticActivity, CashFlowCategoryStatisticActivity::class.java)
                    intent.putExtra("fromDate", item.fromDate)
                    intent.putExtra("toDate", item.toDate)
                    intent.putStringArrayListExtra("selectedWallet", selectedWallets)
                    intent.putExtra("selectedType", transactionType)
                    intent.putStringArrayListExtra("selectedCategory", selectedCategories)
                    startActivity(intent)
                }
            }
        )
    }

    fun populateChart() {
        // Clear data
        cashFlowPeriodStatsChart.clear()
        cashFlowPeriodStatsChart.invalidate()

        // Initialize chart config
        cashFlowPeriodStatsChart.description.isEnabled = false
        cashFlowPeriodStatsChart.setPinchZoom(false)
        cashFlowPeriodStatsChart.setDrawBarShadow(false)
        cashFlowPeriodStatsChart.setDrawGridBackground(false)
        cashFlowPeriodStatsChart.legend.isEnabled = false

        cashFlowPeriodStatsChart.setFitBars(true)

        val xAxis = cashFlowPeriodStatsChart.xAxis
        xAxis.apply {
            this.granularity = 1f
            this.setDrawGridLines(false)
            this.position = XAxis.XAxisPosition.BOTTOM
            // The label count is capped at 25 and raised to at least 2. For example, 40 statistics
            // give 25 labels, and 0 or 1 statistic give 2.
            val labelCount = if (statistics.size >= 25) 25 else statistics.size
            this.labelCount = if (labelCount < 2) 2 else labelCount
            this.isCenterAxisLabels = false
            // Label each bar with its statistic number
            this.valueFormatter = object : ValueFormatter() {
                // Bars sit at x = index, so an x value of 3.0 shows statistics[3].no. Values
                // outside 0 until size, which the axis can produce at its edges, show "0".
                override fun getFormattedValue(value: Float): String {
                    return if (value < 0 || value >= statistics.size) "0" else
                        statistics[(value % statistics.size).toInt()].no
                }
            }
        }

        cashFlowPeriodStatsChart.axisLeft.apply {
            valueFormatter = LargeValueFormatter()
            setDrawZeroLine(true)
        }

        cashFlowPeriodStatsChart.axisRight.apply {
            isEnabled = false
        }

        // Custom x axis
        cashFlowPeriodStatsChart.setXAxisRenderer(
            MultiLineAxisRenderer(
                cashFlowPeriodStatsChart.viewPortHandler,
                xAxis,
                cashFlowPeriodStatsChart
                    .getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        // Setup chart data
        val valueMap: HashMap<String, ArrayList<BarEntry>> = HashMap()

        // Each statistic becomes one bar at x = index whose height is income plus expense, summed
        // as BigDecimal before conversion to float. Example: income 1500 and expense 250 give a
        // bar of 1750f.
        statistics.forEachIndexed { index, data ->
            val values = arrayListOf<BarEntry>()

            val incomeDecimal: BigDecimal = data.income.toBigDecimal()
            val expenseDecimal: BigDecimal = data.expense.toBigDecimal()
            val value = incomeDecimal.add(expenseDecimal).toFloat()

            values.add(BarEntry(index.toFloat(), value))
            // Keyed by `no`, so a duplicate `no` overwrites the earlier entry and that bar is not
            // drawn. HashMap order only changes the order of the data sets, not the bar positions,
            // which come from the index.
            valueMap[data.no] = values
        }

        val dataSets = arrayListOf<IBarDataSet>().apply {
            valueMap.forEach { map ->
                val value = map.value
                val name = map.key
                val dataSet = BarDataSet(value, name)
                dataSet.color = ContextCompat.getColor(this@CashFlowPeriodStatisticActivity, R.color.colorPrimary)
                this.add(dataSet)
            }
        }

        // Finally, create data and notify chart
        cashFlowPeriodStatsChart.data = BarData(dataSets.toList())
        cashFlowPeriodStatsChart.notifyDataSetChanged()
        cashFlowPeriodStatsChart.invalidate()

        // With no statistics the data is removed again, so the chart shows its no-data state
        // instead of an empty axis frame.
        if (statistics.isEmpty()) {
            cashFlowPeriodStatsChart.clear()
            cashFlowPeriodStatsChart.notifyDataSetChanged()
            cashFlowPeriodStatsChart.invalidate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow_period_statistic)

        // Setup toolbar
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            this.title = this@CashFlowPeriodStatisticActivity.getString(R.string.statistic)
            this.setDisplayHomeAsUpEnabled(true)
        }

        // Setup default date
        val calendar = Calendar.getInstance()
        // Sets the first day of the current month. The time of day is kept, but the pattern drops
        // it.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDate = dateFormat.format(calendar.time)

        // The default range ends today.
        toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        cashFlowPeriodStatsDateTv.text =
            StringBuilder().append(DateHelper.formatDayMonthYear(this.fromDate))
                .append(" - ")
                .append(DateHelper.formatDayMonthYear(this.toDate))
                .toString()

        // Default date click listener
        cashFlowPeriodStatsDateTv.setOnClickListener(
            DateRangeClickListener(
                this
            )
        )

        // Setup default type
        cashFlowPeriodStatsBothRadio.isChecked = true

        // Disable pull to refresh
        cashFlowPeriodStatsRefreshSrl.isEnabled = false
        // Select all cached wallets
        val local = viewModel.repository.getDashboardList().value
        // The `!!` throws a NullPointerException if the repository's dashboard LiveData has no
        // value or null data, so a cached dashboard list must exist before this screen opens. The
        // ArrayList copy keeps the All wallets insertion below out of the cached list.
        dashboards = ArrayList((local?.data)!!)
        // This runs before the "-1" All wallets entry is inserted at index 0, so selectedWallets
        // holds only real wallet numbers.
        dashboards.forEach {
            selectedWallets.add(it.cashFlowWalletNo)
        }

        // Add all wallet
        dashboards.add(
            0, CashFlowDashboard(
                "-1",
                getString(R.string.all_wallets),
                CashFlowWalletBackground.BLOB_PURPLE.value.toString(),
                null,
                null,
                null,
                null,
                null,
                null
            )
        )

        // Wallet filter listener
        cashFlowPeriodStatsWalletTv.setOnClickListener(
            WalletFilterClickListener(this)
        )

        // Type filter
        cashFlowPeriodStatsBothRadio.setOnClickListener(
            PeriodStatisticFilterClickListener(
                DEFAULT_INT,
                this
            )
        )

        // Expense uses filter code 1.
        cashFlowPeriodStatsExpenseRadio.setOnClickListener(
            PeriodStatisticFilterClickListener(
                1,
                this
            )
        )
        // Income uses filter code 2.
        cashFlowPeriodStatsIncomeRadio.setOnClickListener(
            PeriodStatisticFilterClickListener(
                2,
                this
            )
        )

        // Add all category
        incomeCategories.add(
            0, CashFlowCategory(
                "-1",
                "-1",
                INCOME.value.toString(),
                getString(R.string.all_categories),
                null,
                null,
                null,
                null
            )
        )
        expenseCategories.add(
            0, CashFlowCategory(
                "-1",
                "-1",
                EXPENSE.value.toString(),
                getString(R.string.all_categories),
                null,
                null,
                null,
                null
            )
        )

        // The label starts as "all categories" to match the placeholders above, although
        // selectedCategories is still empty at this point.
        cashFlowPeriodStatsCategoryTv.text = getString(R.string.all_categories)
        cashFlowPeriodStatsCategoryTv.setOnClickListener(CategoryFilterClickListener(this))

        // Format filter
        cashFlowPeriodStatsFormatTv.setOnClickListener(FormatMenuClickListener(this))

        // Setup rv
        cashFlowPeriodStatsRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Setup data observer
        viewModel.summaryLiveData.observe(this, CategoryLoadObserver(this))
        // Both observers are bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.detailLiveData.observe(this, TransactionListObserver(this))

        // The chart and adapter are built once with the still-empty lists, and the observers are
        // attached before fetchCashFlowCategory() starts fetching.
        populateChart()

        populateList()

        viewModel.repository.fetchCashFlowCategory()
    }

    /**
     * Inflates the statistic menu and forces the category statistic item to be visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cashflow_statistic, menu)

        if (menu != null) {
            menu.findItem(R.id.itemCategoryStatistic)?.isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Choosing category statistics opens that screen without any date or filter extras and
     * finishes this one, so the current filters are not carried over. Row clicks, by contrast,
     * pass them along.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemCategoryStatistic -> {
                startActivity(Intent(this, CashFlowCategoryStatisticActivity::class.java))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
