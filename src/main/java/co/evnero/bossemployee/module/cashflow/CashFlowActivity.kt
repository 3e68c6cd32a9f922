/*
 * Runs the cash-flow screen: a pager of wallets on top and, below it, the selected wallet's
 * transactions, shown either as daily rows or as weekly, monthly or annual period summaries.
 * onCreate computes the starting date range from transactionFormat, wires the listeners, attaches
 * the view-model observers and asks for the first load. loadTransactions turns the data held in
 * wallets at currentWalletIndex into rows for transactionRv. The wallets list, currentWalletIndex,
 * transactionFormat and the fromDate/toDate range are shared by the pager callbacks, the list
 * callbacks and the intents passed to child screens. initDateRange must run before anything reads
 * the range, and setControlsEnabled only works after onCreateOptionsMenu has cached the menu
 * items.
 */
package co.evnero.bossemployee.module.cashflow

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.feature.config.DualActionListener
import app.model.payload.CashFlowFilter
import app.model.payload.PeriodSummary
import app.ext.convertShortDayDateFormat as formatShortDayDate
import app.ext.setVisible
import app.main2.BaseActivity
import app.cashflow.CashFlowActionListener
import app.cashflow.CashFlowFormatMenuListener
import app.cashflow.CashFlowRefreshListener
import app.cashflow.CashFlowViewModel
import app.cashflow.CashFlowWalletObserver
import app.cashflow.FabScrollListener
import app.cashflow.GoToDateListener
import app.cashflow.StatisticSelectDialog
import app.cashflow.WalletDialogClickListener
import app.ui.cashflow.list.CashFlowTransactionAdapter
import app.ui.cashflow.list.DailyTransactionAdapter
import app.cashflow.mutation.MutationActions
import app.cashflow.mutation.MutationDialogFragment
import app.cashflow.mutation.WalletPagerAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.data.response.WalletTransactionAnnually
import co.evnero.bossemployee.data.response.WalletTransactionMonthly
import co.evnero.bossemployee.data.response.WalletTransactionWeekly
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.cashflow.category.CashFlowCategoryActivity
import co.evnero.bossemployee.module.cashflow.important.ImportantTransactionActivity
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import co.evnero.bossemployee.module.cashflow.search.SearchTransactionActivity
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_cash_flow.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONDAY
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.SUNDAY
import java.util.Locale
import kotlin.math.abs
import unnamed.CashFlowClickListener2
import unnamed.DialogButtonListener
import unnamed.WalletResponseObserver

class CashFlowActivity : BaseActivity() {
    companion object {
        /**
         * Position where the new-wallet placeholder is inserted; dismiss and addAmount both assume
         * the placeholder sits at index 0.
         */
        const val DEFAULT_INDEX = 0
    }

    val viewModel by viewModel<CashFlowViewModel>()

    /**
     * Index into wallets whose data loadTransactions shows; loadTransactions pulls it back to the
     * last index when it runs past the end of the list.
     */
    var currentWalletIndex = 0

    var optionsMenu: Menu? = null
    private lateinit var itemSearch: MenuItem
    private lateinit var itemAddWallet: MenuItem
    private lateinit var itemCategory: MenuItem
    private lateinit var itemStatistic: MenuItem
    private lateinit var itemExport: MenuItem
    private lateinit var itemImportantTransaction: MenuItem

    /**
     * Filled from the "favoritesFeature" intent extra in onCreate; stays null when the extra is
     * absent.
     */
    var favoritesFeature: FavoritesFeature? = null

    private lateinit var dateFormat: SimpleDateFormat
    private lateinit var calendar: Calendar

    /**
     * Chooses both the date range built by initDateRange and the kind of rows loadTransactions
     * builds (DAILY gives day rows, every other format gives period summaries).
     */
    var transactionFormat: CashFlowTransactionFormat = CashFlowTransactionFormat.DAILY
    /**
     * Both range ends are yyyy-MM-dd strings. initDateRange sets them first, and
     * exportTransactions overwrites them when a period is drilled into.
     */
    lateinit var fromDate: String
    lateinit var toDate: String

    lateinit var walletAdapter: WalletPagerAdapter
    /**
     * The same list instance goes to every WalletPagerAdapter, so an insert or a removal here must
     * be followed by rebuilding the adapter.
     */
    var wallets: ArrayList<CashFlowDashboard> = arrayListOf()

    override fun onSupportNavigateUp(): Boolean {
        // Closes the screen before handing up-navigation to the superclass.
        finish()
        return super.onSupportNavigateUp()
    }

    @JvmField var useAllTransactions = true

    /**
     * Builds a pager adapter over the shared wallets list. Its MutationActions callbacks send
     * wallet creation, update and deletion to the repository, or remove the unsaved placeholder.
     */
    fun createWalletAdapter(): WalletPagerAdapter = WalletPagerAdapter(this, wallets,
        object : MutationActions {
            override fun transfer(
                walletNo: String,
                walletName: String,
                walletBackgroundNo: String
            ) {
                // Shows the loading overlay, then asks the repository to save the wallet's new
                // name and background number.
                loadingRl.setVisible()
                viewModel.repository.updateCashFlowWallet(walletNo, walletName, walletBackgroundNo)
            }

            override fun setWalletNo(cashFlowWalletNo: String) {
                // Hands the wallet number and the screen's current range and format to the dialog
                // as arguments, so the dialog can work on the same period the list shows.
                val mutationDialog = MutationDialogFragment()
                val bundle = Bundle()
                bundle.putString("cashFlowWallet", cashFlowWalletNo)
                bundle.putString("currentFromDate", fromDate)
                bundle.putString("currentToDate", toDate)
                bundle.putString("currentFormat", transactionFormat.value)
                mutationDialog.arguments = bundle

                mutationDialog.show(supportFragmentManager, null)
            }

            override fun showLoading() {
                setControlsEnabled(true)
            }

            override fun hideLoading() {
                setControlsEnabled(false)
            }

            override fun addAmount(
                walletName: String,
                walletBackgroundNo: String,
                initialBalance: BigDecimal
            ) {
                // The placeholder being saved sits at index 0, so the pager selection goes back
                // there.
                currentWalletIndex = 0
                loadingRl.setVisible()

                // A zero initial balance is sent as no balance
                viewModel.repository.createCashFlowWallet(
                    walletName, walletBackgroundNo, if (initialBalance.compareTo(BigDecimal.ZERO) == 0) {
                        // compareTo is used instead of equals because BigDecimal.equals also
                        // compares scale, so 0.00 would not equal ZERO. With compareTo, 0, 0.0 and
                        // 0.00 all send null.
                        null
                    } else {
                        initialBalance
                    }
                )
            }

            override fun selectWallet(wallet: CashFlowDashboard) {
                // Dialog title is the localized "delete" word followed by the wallet's name.
                val title = getString(R.string.delete) + " " + wallet.walletName
                val optionListener = object : DualActionListener {
                    override fun onPositive() {
                        loadingRl.setVisible()
                        viewModel.repository.deleteCashFlowWallet(wallet.cashFlowWalletNo)
                    }

                    override fun onNegative() = Unit
                }
                // The dialog is not cancelable, so it only closes through the yes or no button.
                // Only the positive path shows the overlay and calls deleteCashFlowWallet.
                AlertDialog.Builder(this@CashFlowActivity).run {
                    setTitle(title)
                    setMessage(getString(R.string.are_you_sure_you_want_to_delete_this_wallet))
                    setCancelable(false)
                    // DialogButtonListener's kind 1 runs onPositive (the delete), kind 0 onNegative.
                    setPositiveButton(
                        getString(R.string.yes),
                        DialogButtonListener(
                            1,
                            R.string.are_you_sure_you_want_to_delete_this_wallet,
                            title,
                            this@CashFlowActivity,
                            optionListener
                        )
                    )
                    setNegativeButton(
                        getString(R.string.no),
                        DialogButtonListener(
                            0,
                            R.string.are_you_sure_you_want_to_delete_this_wallet,
                            title,
                            this@CashFlowActivity,
                            optionListener
                        )
                    )
                }.create().show()
            }

            override fun dismiss() {
                // Throws away the unsaved placeholder that itemAddWallet put at DEFAULT_INDEX.
                // removeAt(0) expects the list to be non-empty. The adapter is then rebuilt so the
                // pager drops the page, and the controls that itemAddWallet disabled are turned
                // back on.
                currentWalletIndex = 0

                wallets.removeAt(0)
                walletAdapter = createWalletAdapter()
                walletsViewPager.adapter = walletAdapter
                // Sets the offscreen limit to the wallet count so every wallet page stays alive
                // and none is recreated while paging.
                walletsViewPager.offscreenPageLimit = wallets.size
                setControlsEnabled(true)
            }
        })

    /**
     * Sets fromDate and toDate from transactionFormat and the device clock. The hour, minute and
     * second are zeroed, but only the yyyy-MM-dd part is formatted.
     */
    fun initDateRange() {
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        when (transactionFormat) {
            CashFlowTransactionFormat.ANNUALLY -> {
                // A fresh instance starts at today. Moving to month 0 and its first day gives the
                // 1st of January. Moving to month 11 and its actual maximum gives the 31st of
                // December, both in the current year.
                calendar = Calendar.getInstance()
                calendar.run {
                    set(HOUR_OF_DAY, 0)
                    set(MINUTE, 0)
                    set(SECOND, 0)
                    set(MONTH, 0)
                    set(DAY_OF_MONTH, getActualMinimum(DAY_OF_MONTH))
                    fromDate = dateFormat.format(time)
                    set(MONTH, 11)
                    set(DAY_OF_MONTH, getActualMaximum(DAY_OF_MONTH))
                    toDate = dateFormat.format(time)
                }
            }

            CashFlowTransactionFormat.MONTHLY -> {
                // Range is the 1st through the month's actual last day, which getActualMaximum
                // gives as 28, 29, 30 or 31 depending on the month and year.
                calendar = Calendar.getInstance()
                calendar.run {
                    set(HOUR_OF_DAY, 0)
                    set(MINUTE, 0)
                    set(SECOND, 0)
                    set(DAY_OF_MONTH, getActualMinimum(DAY_OF_MONTH))
                    fromDate = dateFormat.format(time)
                    set(DAY_OF_MONTH, getActualMaximum(DAY_OF_MONTH))
                    toDate = dateFormat.format(time)
                }
            }

            CashFlowTransactionFormat.WEEKLY -> {
                calendar = Calendar.getInstance()
                calendar.run {
                    set(HOUR_OF_DAY, 0)
                    set(MINUTE, 0)
                    set(SECOND, 0)

                    // When today is both a Sunday and the 1st of the month, the week range is that
                    // single day.
                    if (get(DAY_OF_WEEK) == SUNDAY && get(DAY_OF_MONTH) == 1) {
                        val date = dateFormat.format(calendar.time)
                        fromDate = date
                        toDate = date
                    } else {
                        set(DAY_OF_MONTH, getActualMinimum(DAY_OF_MONTH))
                        val tempDate1 = dateFormat.format(time)

                        // Monday of the current week, Sunday counting as the week's last day
                        calendar = Calendar.getInstance().apply {
                            set(HOUR_OF_DAY, 0)
                            set(MINUTE, 0)
                            set(SECOND, 0)

                            // Calendar numbers SUNDAY as 1 and MONDAY as 2. Stepping a Sunday back
                            // to Saturday (7) makes the next line add 2-7=-5, which lands on the
                            // Monday six days earlier. On a Wednesday (4), the next line adds -2
                            // and reaches that week's Monday.
                            if (get(DAY_OF_WEEK) == SUNDAY) {
                                add(DAY_OF_MONTH, -1)
                            }

                            add(DAY_OF_MONTH, MONDAY - get(DAY_OF_WEEK))
                        }
                        fromDate = dateFormat.format(calendar.time)
                        // The week range never starts before the first day of the month
                        if (tempDate1 >= fromDate) {
                            fromDate = tempDate1
                        }

                        // The week range ends today, not on Sunday.
                        toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
                    }
                }
            }

            // The daily range is today.
            CashFlowTransactionFormat.DAILY -> {
                fromDate = dateFormat.format(Calendar.getInstance().time)
                toDate = fromDate
            }
        }
    }

    /**
     * Turns paging, the list header controls, the list, every cached menu item and the add button
     * on or off together. It reads the lateinit menu items, so calling it before
     * onCreateOptionsMenu throws UninitializedPropertyAccessException.
     */
    fun setControlsEnabled(enabled: Boolean) {
        walletsViewPager.pagingEnabled = enabled
        transactionFormatTv.isEnabled = enabled
        transactionSortIv.isEnabled = enabled
        transactionGoToDateIv.isEnabled = enabled
        transactionRv.isEnabled = enabled

        itemSearch.isEnabled = enabled
        itemAddWallet.isEnabled = enabled
        itemCategory.isEnabled = enabled
        itemStatistic.isEnabled = enabled
        itemExport.isEnabled = enabled
        itemImportantTransaction.isEnabled = enabled

        addTransactionFab.isEnabled = enabled
    }

    /**
     * Rebuilds transactionRv's adapter from the current wallet's data. DAILY produces a flat list
     * of date headers and transaction rows; the other formats produce one PeriodSummary per
     * period. Expects wallets to be non-empty, because after clamping the index is used directly.
     */
    fun loadTransactions() {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val currentDate = dateFormat.format(calendar.time)
        // Pulls the index back after wallets shrinks. Example: index 3 with two wallets becomes 1.
        if (currentWalletIndex >= wallets.size) {
            currentWalletIndex = wallets.lastIndex
        }

        if (transactionFormat == CashFlowTransactionFormat.DAILY) {
            val dailyWallets = arrayListOf<CashFlowFilter>()
            val walletTransactionDailies = if (useAllTransactions) {
                wallets[currentWalletIndex].walletTransactionsDaily
            } else {
                wallets[currentWalletIndex].walletTransactionsDaily?.toList()
            }

            // Each day gives one header row, followed by either a single placeholder row or one
            // row per transaction, in the server's order.
            walletTransactionDailies?.forEach { walletTransactionDaily ->
                // Date header row
                dailyWallets.add(
                    CashFlowFilter(
                        date = walletTransactionDaily.date.formatShortDayDate(this@CashFlowActivity),
                        isVoid = currentDate == walletTransactionDaily.date,
                        isApproved = true
                    )
                )
                if (walletTransactionDaily.dailyTransactions.isNullOrEmpty()) {
                    // Placeholder row for a day without transactions
                    dailyWallets.add(
                        CashFlowFilter(
                            reference = walletTransactionDaily.date.formatShortDayDate(this@CashFlowActivity),
                            isRecurring = true
                        )
                    )
                } else {
                    // CashFlowFilter fields carry transaction data here. title holds the
                    // transaction number, reference the formatted date, note the absolute amount,
                    // status the category number, and isPaid the important flag.
                    walletTransactionDaily.dailyTransactions.forEach { dailyTransaction ->
                        dailyWallets.add(
                            CashFlowFilter(
                                title = dailyTransaction.cashFlowTransactionNo,
                                description = dailyTransaction.description,
                                reference = dailyTransaction.date.formatShortDayDate(this@CashFlowActivity),
                                type = if (dailyTransaction.cashFlowTransactionTypeNo ==
                                    CashFlowTransactionType.INCOME.value.toString()
                                ) {
                                    CashFlowTransactionType.INCOME
                                } else {
                                    CashFlowTransactionType.EXPENSE
                                },
                                note = abs(dailyTransaction.amount.toDouble()).toString(),
                                category = dailyTransaction.categoryName,
                                status = dailyTransaction.cashFlowCategoryNo,
                                isPaid = dailyTransaction.isImportant == "1"
                            )
                        )
                    }
                }
            }

            transactionRv.adapter =
                DailyTransactionAdapter(dailyWallets, object : CashFlowActionListener {
                    override fun onResult(transaction: CashFlowFilter) {
                        // Opens the transaction screen with the tapped row serialized to JSON,
                        // plus the wallet number and the current range and format.
                        val intent = Intent(this@CashFlowActivity, CashFlowTransactionActivity::class.java)
                        intent.putExtra("transactionData", Gson().toJson(transaction))
                        intent.putExtra("currentWallet", wallets[currentWalletIndex].cashFlowWalletNo)
                        intent.putExtra("currentFromDate", fromDate)
                        intent.putExtra("currentToDate", toDate)
                        intent.putExtra("currentFormat", transactionFormat.value)

                        startActivity(intent)
                    }

                    override fun exportTransactions(
                        format: CashFlowTransactionFormat,
                        fromDate: String,
                        toDate: String
                    ) = Unit
                })
        } else {
            val periodSummaryList = arrayListOf<PeriodSummary>()

            when (transactionFormat) {
                CashFlowTransactionFormat.ANNUALLY -> {
                    val walletTransactionAnnualies: List<WalletTransactionAnnually>? =
                        if (useAllTransactions) {
                            wallets[currentWalletIndex].walletTransactionsAnnually
                        } else {
                            wallets[currentWalletIndex].walletTransactionsAnnually?.toList()
                        }

                    walletTransactionAnnualies?.forEach { annually ->
                        periodSummaryList.add(
                            PeriodSummary(
                                fromDate = annually.fromDate,
                                toDate = annually.toDate,
                                income = annually.yearIncome,
                                expense = abs(annually.yearExpense.toDouble()).toString(),
                                periodName = annually.year,
                                isClosed = currentDate <= annually.toDate && currentDate >= annually.fromDate
                            )
                        )
                    }
                }

                CashFlowTransactionFormat.MONTHLY -> {
                    val walletTransactionMonthlies: List<WalletTransactionMonthly>? =
                        if (useAllTransactions) {
                            wallets[currentWalletIndex].walletTransactionsMonthly
                        } else {
                            wallets[currentWalletIndex].walletTransactionsMonthly?.toList()
                        }

                    walletTransactionMonthlies?.forEach { monthly ->
                        periodSummaryList.add(
                            PeriodSummary(
                                fromDate = monthly.fromDate,
                                toDate = monthly.toDate,
                                income = monthly.monthIncome,
                                expense = abs(monthly.monthExpense.toDouble()).toString(),
                                periodName = monthly.month,
                                isClosed = currentDate <= monthly.toDate && currentDate >= monthly.fromDate
                            )
                        )
                    }
                }

                CashFlowTransactionFormat.WEEKLY -> {
                    val walletTransactionWeeklies: List<WalletTransactionWeekly>? =
                        if (useAllTransactions) {
                            wallets[currentWalletIndex].walletTransactionsWeekly
                        } else {
                            wallets[currentWalletIndex].walletTransactionsWeekly?.toList()
                        }

                    walletTransactionWeeklies?.forEach { weekly ->
                        periodSummaryList.add(
                            PeriodSummary(
                                fromDate = weekly.fromDate,
                                toDate = weekly.toDate,
                                income = weekly.weekIncome,
                                expense = abs(weekly.weekExpense.toDouble()).toString(),
                                periodName = weekly.week,
                                isClosed = currentDate <= weekly.toDate && currentDate >= weekly.fromDate
                            )
                        )
                    }
                }

                else -> return
            }

            transactionRv.adapter = CashFlowTransactionAdapter(
                this,
                transactionFormat,
                periodSummaryList,
                object : CashFlowActionListener {
                    override fun onResult(transaction: CashFlowFilter) = Unit

                    // Tapping a period narrows the screen to it. The activity's format and range
                    // take the period's values, the header label follows the new format, and a
                    // fresh load is requested with the overlay showing.
                    override fun exportTransactions(
                        format: CashFlowTransactionFormat,
                        fromDate: String,
                        toDate: String
                    ) {
                        // The this@ qualifier is needed because the parameters shadow the
                        // activity's fields of the same names.
                        this@CashFlowActivity.transactionFormat = format
                        this@CashFlowActivity.fromDate = fromDate
                        this@CashFlowActivity.toDate = toDate
                        transactionFormatTv.text = when (transactionFormat) {
                            CashFlowTransactionFormat.MONTHLY -> getString(R.string.monthly)
                            CashFlowTransactionFormat.WEEKLY -> getString(R.string.weekly)
                            else -> getString(R.string.daily)
                        }

                        loadingRl.setVisible()
                        viewModel.loadTransactions(fromDate, toDate, transactionFormat)
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cash_flow)

        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            title = getString(R.string.cash_flow)
            setDisplayHomeAsUpEnabled(true)
        }

        // Must run before the first load below and before any listener reads fromDate or toDate,
        // because both are lateinit.
        initDateRange()

        cashFlowRefreshSrl.setOnRefreshListener(CashFlowRefreshListener(this))
        transactionFormatTv.setOnClickListener(CashFlowFormatMenuListener(this))
        transactionSortIv.setOnClickListener(CashFlowClickListener2(0, this))

        val calendar: Calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // The picker opens on today's date, and GoToDateListener receives the same calendar and
        // yyyy-MM-dd formatter.
        val datePickerDialog = DatePickerDialog(
            this, 3, GoToDateListener(this, calendar, sdf),
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        transactionGoToDateIv.setOnClickListener(WalletDialogClickListener(this, datePickerDialog))

        cashFlowSv.setOnScrollChangeListener(FabScrollListener(this))

        addTransactionFab.setOnClickListener(CashFlowClickListener2(1, this))

        // Observers are attached before the first load request, so its results reach them.
        viewModel.walletsLazy.value.observe(this, CashFlowWalletObserver(this))
        viewModel.summaryLazy.value.observe(this, WalletResponseObserver<Any>(0, this))
        viewModel.balanceLazy.value.observe(this, WalletResponseObserver<Any>(1, this))
        viewModel.totalLazy.value.observe(this, WalletResponseObserver<Any>(2, this))

        loadingRl.setVisible()
        // The first request sends only the start of the range, with no end date.
        viewModel.loadTransactions(fromDate, null, transactionFormat)

        if(intent != null && intent.getStringExtra("favoritesFeature") != null) {
            intent.getStringExtra("favoritesFeature")?.let { extra ->
                favoritesFeature = FavoritesFeature.valueOf(extra)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.menu_cashflow, menu)
        // Caches the menu items that setControlsEnabled toggles. The !! assumes Android always
        // passes a menu here.
        itemSearch = menu!!.findItem(R.id.itemSearch)
        itemAddWallet = menu.findItem(R.id.itemAddWallet)
        itemCategory = menu.findItem(R.id.itemCategory)
        itemStatistic = menu.findItem(R.id.itemStatistic)
        itemExport = menu.findItem(R.id.itemExport)
        itemImportantTransaction = menu.findItem(R.id.itemImportantTransaction)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemAddWallet -> {
                // New wallets get a random background number from 1 to 12
                val cashFlowDashboard = CashFlowDashboard(
                    "-1", "", (1..12).random().toString(),
                    null, null, null, null, null, null
                )
                // Inserts an unsaved placeholder wallet with number "-1" and an empty name at the
                // front. The adapter is then rebuilt so the pager shows it, and the controls stay
                // disabled until the placeholder is saved or dismissed.
                wallets.add(DEFAULT_INDEX, cashFlowDashboard)

                walletAdapter = createWalletAdapter()
                walletsViewPager.adapter = walletAdapter
                walletsViewPager.offscreenPageLimit = wallets.size
                setControlsEnabled(false)
            }

            R.id.itemCategory -> {
                val intent = Intent(this, CashFlowCategoryActivity::class.java)
                startActivity(intent)
                return true
            }

            R.id.itemExport -> {
                // Export, search and statistics all need loaded wallets. With none, each shows the
                // same error dialog and returns false without starting anything.
                if (wallets.isEmpty()) {
                    AlertDialog.Builder(this).run {
                        setTitle(R.string.request_error)
                        setMessage(getText(R.string.failed_to_load_wallet_please_refresh_and_try_again))
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                    return false
                }

                val intent = Intent(this, CashFlowReportActivity::class.java)
                startActivity(intent)
            }

            R.id.itemImportantTransaction -> {
                val intent = Intent(this, ImportantTransactionActivity::class.java)
                // The important-transactions screen receives the current range and format, so it
                // opens on the same period.
                intent.putExtra("currentFromDate", fromDate)
                intent.putExtra("currentToDate", toDate)
                intent.putExtra("currentFormat", transactionFormat.value)
                startActivity(intent)
                return true
            }

            R.id.itemSearch -> {
                if (wallets.isEmpty()) {
                    AlertDialog.Builder(this).run {
                        setTitle(R.string.request_error)
                        setMessage(getText(R.string.failed_to_load_wallet_please_refresh_and_try_again))
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                    return false
                }

                val intent = Intent(this, SearchTransactionActivity::class.java)
                intent.putExtra("currentFromDate", fromDate)
                intent.putExtra("currentToDate", toDate)
                intent.putExtra("currentFormat", transactionFormat.value)

                startActivity(intent)
                return true
            }

            R.id.itemStatistic -> {
                if (wallets.isEmpty()) {
                    AlertDialog.Builder(this).run {
                        setTitle(R.string.request_error)
                        setMessage(getText(R.string.failed_to_load_wallet_please_refresh_and_try_again))
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                    return false
                }

                // Shown with no tag. After it, this branch falls through to the superclass result,
                // as the add-wallet and export branches do.
                val statisticSelectDialog = StatisticSelectDialog()

                statisticSelectDialog.show(supportFragmentManager, null)

            }
        }

        return super.onOptionsItemSelected(item)
    }
}
