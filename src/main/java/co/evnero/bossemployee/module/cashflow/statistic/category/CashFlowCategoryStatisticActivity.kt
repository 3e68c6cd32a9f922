/*
 * Shows cash-flow amounts by category for a date range, as a pie chart and a list that gives each
 * category's share in percent. onCreate takes the dates, wallets, transaction type and categories
 * from the intent, or uses the current month when they are absent. It then fills the filter views
 * and puts a "-1" "all" entry at the head of the wallet and category lists. Next it attaches
 * observers and click listeners that are each handed this activity, so they can reach its public
 * fields and methods. Last, it draws the chart and list and asks the repository for categories.
 */
package co.evnero.bossemployee.module.cashflow.statistic.category

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.cashflow.viewmodel.CategoryDataObserver
import app.cashflow.viewmodel.CategoryFilterClickListener
import app.cashflow.viewmodel.CategoryListObserver
import app.cashflow.viewmodel.CategoryStatisticAdapter
import app.cashflow.viewmodel.CashFlowStatisticViewModel
import app.cashflow.viewmodel.DateRangeClickListener
import app.cashflow.viewmodel.RefreshListener
import app.cashflow.viewmodel.WalletFilterClickListener
import app.ext.formatDayMonthYear
import app.ext.setVisible
import app.main2.BaseActivity

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.helper.enums.CashFlowWalletBackground
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter

import com.google.gson.Gson

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.CashFlowCategoryFilterClickListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random

import kotlin.math.abs

class CashFlowCategoryStatisticActivity : BaseActivity() {

    val statisticViewModel by viewModel<CashFlowStatisticViewModel>()
    /**
     * Dates are in yyyy-MM-dd form and are always set in onCreate, before anything reads them
     * through getStartDate and getEndDate.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    /**
     * After onCreate, index 0 holds the "All wallets" entry with number "-1", and the real wallets
     * follow it.
     */
    var walletDashboards: ArrayList<CashFlowDashboard> = ArrayList()
    var selectedWallets: ArrayList<String> = ArrayList()
    /**
     * "-1" means both income and expense; any other value is compared with the
     * CashFlowTransactionType values as strings.
     */
    var transactionType = "-1"
    /**
     * onCreate puts an "All categories" entry with number "-1" at index 0 of this list and of
     * expenseCategories.
     */
    var incomeCategories: ArrayList<CashFlowCategory> = ArrayList()
    var expenseCategories: ArrayList<CashFlowCategory> = ArrayList()
    var selectedCategories: ArrayList<String> = ArrayList()
    /**
     * Read by updateStatisticsView and updateStatisticsAdapter; it stays empty until something
     * outside onCreate fills it.
     */
    var statistics: ArrayList<CashFlowCategoryStatistic> = ArrayList()
    private lateinit var dateFormat: SimpleDateFormat

    fun viewModel() = statisticViewModel

    fun getStartDate(): String = fromDate

    fun getEndDate(): String = toDate

    /**
     * Looks the view up again on each call; nothing is stored.
     */
    fun getCachedView(id: Int): View? = findViewById(id)

    // Selects every category of the chosen transaction type, leaving out the "all categories" entry
    fun resetCategorySelection() {
        // Clearing first keeps repeated calls from adding the same numbers twice; if
        // transactionType is "-1", the list stays empty.
        selectedCategories.clear()
        if (transactionType == CashFlowTransactionType.INCOME.value.toString()) {
            incomeCategories.forEach {
                selectedCategories.add(it.cashFlowCategoryNo)
            }
            // The "-1" entry comes from the placeholder that onCreate put at index 0, and remove
            // drops only its first occurrence.
            if (selectedCategories.contains("-1")) {
                selectedCategories.remove("-1")
            }
        } else if (transactionType == CashFlowTransactionType.EXPENSE.value.toString()) {
            expenseCategories.forEach {
                selectedCategories.add(it.cashFlowCategoryNo)
            }
            if (selectedCategories.contains("-1")) {
                selectedCategories.remove("-1")
            }
        }
    }

    /**
     * Closes this screen instead of moving to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Rounds each slice label to a whole number, so 1234.6 is shown as 1235.
     */
    class WholeNumberFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val format = "%.0f"
            return String.format(format, value)
        }
    }

    fun updateStatisticsAdapter() {
        // The copy is shallow, so the name changes below also apply to the objects held in
        // statistics, and a second call adds a second percentage to each name.
        val temp: ArrayList<CashFlowCategoryStatistic> = ArrayList(this.statistics)
        // If the total is 0, every share below becomes NaN.
        val totalAmount = temp.sumOf { abs(it.amount.toDouble()) }

        var i = 0
        while (i < temp.size) {
            val st: CashFlowCategoryStatistic = temp[i]
            // With amounts 300 and -100 the total is 400, so the shares are 75.00 and 25.00, and
            // "Food" becomes "Food (75.00%)".
            val pct: Double = abs(st.amount.toDouble()) / totalAmount * 100
            st.categoryName = "${st.categoryName} (${String.format(Locale.US, "%.2f", pct)}%)"
            ++i
        }
        val rv: RecyclerView = findViewById(R.id.cashFlowCategoryStatsRv)
        // A new adapter is built on every call instead of the old one being updated.
        rv.adapter = CategoryStatisticAdapter(this, temp)
    }

    val gson = Gson()

    fun updateStatisticsView() {
        // The old data is cleared before the chart is set up and filled again.
        findViewById<PieChart>(R.id.cashFlowCategoryStatsChart).clear()
        findViewById<PieChart>(R.id.cashFlowCategoryStatsChart).invalidate()
        findViewById<PieChart>(R.id.cashFlowCategoryStatsChart).let { chart ->
            chart.setHoleColor(Color.TRANSPARENT)
            chart.setRotationEnabled(false)
            chart.setTransparentCircleRadius(0f)
            chart.legend.isEnabled = false
            chart.description.isEnabled = false
        }

        // Give each slice a random light colour
        val random = Random()
        // Each colour is six digits from 7 to C, so each RGB channel lies between 0x77 and 0xCC,
        // for example "#8A7CB9". The colours change every time this method runs.
        val hexArray = arrayOf("7", "8", "9", "A", "B", "C")
        statistics.forEach {
            val sb = StringBuilder("#")
            for (i in 0..5) {
                sb.append(hexArray[random.nextInt(hexArray.size)])
            }
            it.hexColor = sb.toString()
        }
        val entries: ArrayList<PieEntry> = ArrayList()
        val colors: ArrayList<Int> = ArrayList()
        statistics.forEach {
            // Slice sizes use absolute amounts, so negative amounts still draw as slices; entries
            // and colors stay matched by index.
            entries.add(PieEntry(abs(it.amount.toFloat()), it.categoryName))
            colors.add(Color.parseColor(it.hexColor))
        }
        val set = PieDataSet(entries, null).apply {
            setColors(colors)
            setValueTextColor(Color.WHITE)
            setSliceSpace(4f)
        }
        set.setValueFormatter(WholeNumberFormatter())
        findViewById<PieChart>(R.id.cashFlowCategoryStatsChart).data = PieData(set)
        // With no statistics, the empty data set just assigned is cleared again, so the chart
        // shows its no-data state.
        if (statistics.isEmpty()) {
            findViewById<PieChart>(R.id.cashFlowCategoryStatsChart).clear()
            findViewById<PieChart>(R.id.cashFlowCategoryStatsChart).notifyDataSetChanged()
            findViewById<PieChart>(R.id.cashFlowCategoryStatsChart).invalidate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_cash_flow_category_statistic)

            setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
            supportActionBar?.apply {
                title = getString(R.string.statistic)
                setDisplayHomeAsUpEnabled(true)
            }


            // Filters come from the intent only when fromDate is present; any other missing extra
            // falls back to "" or an empty list.
            if (intent.getStringExtra("fromDate") != null) {
                fromDate = intent.getStringExtra("fromDate") ?: ""
                toDate = intent.getStringExtra("toDate") ?: ""
                selectedWallets = intent.getStringArrayListExtra("selectedWallet") ?: ArrayList()
                transactionType = intent.getStringExtra("selectedType") ?: ""
                selectedCategories = intent.getStringArrayListExtra("selectedCategory") ?: ArrayList()
            }

            val calendar = Calendar.getInstance()
            dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

            // With no intent dates, the range runs from the first day of the current month to
            // today.
            if (intent.getStringExtra("fromDate") == null) {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                fromDate = dateFormat.format(calendar.time)
                toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
            }
            findViewById<TextView>(R.id.cashFlowCategoryStatsDateTv).text = StringBuilder().append(fromDate.formatDayMonthYear()).append(" - ").append(toDate.formatDayMonthYear()).toString()
            findViewById<TextView>(R.id.cashFlowCategoryStatsDateTv).setOnClickListener(DateRangeClickListener(this))


            // "Both" is checked by default; the block below switches to income or expense only
            // when transactionType is not "-1".
            findViewById<RadioButton>(R.id.cashFlowCategoryStatsBothRadio).isChecked = true

            findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryStatsRefreshSrl).isEnabled = false
            findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryStatsRefreshSrl).setOnRefreshListener(RefreshListener(this))

            // This needs the repository's dashboard list to be loaded already; a null value or
            // null data makes the cast throw.
            walletDashboards = ArrayList(statisticViewModel.repository.getDashboardList().value?.data as List<CashFlowDashboard>)

            // An empty selection means all wallets. It is filled before the "-1" entry is
            // inserted, so "-1" is never among the selected wallets.
            if (selectedWallets.isEmpty()) {
                walletDashboards.forEach {
                    selectedWallets.add(it.cashFlowWalletNo)
                }
            }
            walletDashboards.add(
                0,
                CashFlowDashboard("-1", getString(R.string.all_wallets), CashFlowWalletBackground.BLOB_PURPLE.value.toString(), null, null, null, null, null, null)
            )


            findViewById<TextView>(R.id.cashFlowCategoryStatsWalletTv).setOnClickListener(WalletFilterClickListener(this))
            when {
                selectedWallets.isEmpty() -> {}
                // The size is compared with walletDashboards.size - 1 because the first entry is the
                // "All wallets" entry and not a real wallet.
                selectedWallets.size == walletDashboards.size - 1 -> findViewById<TextView>(R.id.cashFlowCategoryStatsWalletTv).setText(getString(R.string.all_wallets))
                else -> findViewById<TextView>(R.id.cashFlowCategoryStatsWalletTv).text = StringBuilder().append(selectedWallets.size).append(" ").append(getString(R.string.selected)).toString()
            }

            // The numbers 0, 1 and 2 stand for both, expense and income in the listener built
            // here.
            findViewById<RadioButton>(R.id.cashFlowCategoryStatsBothRadio).setOnClickListener(CashFlowCategoryFilterClickListener(0, this))
            findViewById<RadioButton>(R.id.cashFlowCategoryStatsExpenseRadio).setOnClickListener(CashFlowCategoryFilterClickListener(1, this))
            findViewById<RadioButton>(R.id.cashFlowCategoryStatsIncomeRadio).setOnClickListener(CashFlowCategoryFilterClickListener(2, this))

            // Any value that is not income, including the "" fallback from the intent, checks the
            // expense radio button and shows the category filter.
            if (transactionType != "-1") {
                if (transactionType == CashFlowTransactionType.INCOME.value.toString()) {
                    findViewById<RadioButton>(R.id.cashFlowCategoryStatsIncomeRadio).isChecked = true
                } else {
                    findViewById<RadioButton>(R.id.cashFlowCategoryStatsExpenseRadio).isChecked = true
                }
                findViewById<LinearLayout>(R.id.cashFlowCategoryStatsCategoryLayout).setVisible()
            }

            // resetCategorySelection removes these "-1" placeholders from the selection it builds.
            incomeCategories.add(
                0,
                CashFlowCategory("-1", "-1", CashFlowTransactionType.INCOME.value.toString(), getString(R.string.all_categories), null, null, null, null)
            )
            expenseCategories.add(
                0,
                CashFlowCategory("-1", "-1", CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.all_categories), null, null, null, null)
            )

            // The label starts as "All categories" even when the intent supplied a category
            // selection.
            findViewById<TextView>(R.id.cashFlowCategoryStatsCategoryTv).setText(getString(R.string.all_categories))
            findViewById<TextView>(R.id.cashFlowCategoryStatsCategoryTv).setOnClickListener(CategoryFilterClickListener(this))


            findViewById<RecyclerView>(R.id.cashFlowCategoryStatsRv).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

            // The observers receive this activity, so the changes they handle can update its lists
            // and views.
            statisticViewModel.wallets.observe(this, CategoryDataObserver(this))
            statisticViewModel.categories.observe(this, CategoryListObserver(this))

            // statistics is still empty here, so the chart and the list first appear empty.
            updateStatisticsView()
            updateStatisticsAdapter()
            statisticViewModel.repository.fetchCashFlowCategory()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The period-statistic menu is shown only when the screen was opened without intent
        // filters.
        if (intent.getStringExtra("fromDate") == null) {
            menuInflater.inflate(R.menu.menu_cashflow_statistic, menu)
            menu?.findItem(R.id.itemPeriodStatistic)?.isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemPeriodStatistic -> {
                // Finishing replaces this screen with the period statistic, so Back does not
                // return here.
                startActivity(Intent(this, CashFlowPeriodStatisticActivity::class.java))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
