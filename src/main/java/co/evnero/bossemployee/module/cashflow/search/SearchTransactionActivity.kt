/*
 * Lets the user browse cash flow transactions for a date range and narrow them down. onCreate sets
 * the range to today, or to the single "goToDate" day, labels it, observes search results and
 * starts viewModel.search. The menu offers a text search, a period dialog that replaces the range
 * and searches again, and a filter sheet that sets wallet, type and category ids.
 * filterTransactions rebuilds a flat list of date headers, wallet headers and transaction rows
 * from transactions and installs a fresh adapter. Tapping a row opens the transaction screen with
 * request code 100, and an OK result reruns the search for the current range.
 */
package co.evnero.bossemployee.module.cashflow.search

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.payload.CashFlowFilter
import app.main2.BaseActivity
import app.cashflow.CashFlowActionListener
import app.cashflow.filter.CashFlowSearchFilterSheet
import app.cashflow.filter.DateRangeListener
import app.cashflow.filter.ExportListener
import app.cashflow.filter.PeriodDialog
import app.cashflow.filter.SearchRefreshListener
import app.cashflow.filter.SearchResultObserver
import app.cashflow.filter.SearchViewModel
import app.cashflow.important.listing.ImportantTransactionAdapter
import app.ext.formatDayMonthYear
import app.ext.convertShortDayDateFormat as formatShortDayDate
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowTransactionList
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity
import kotlinx.android.synthetic.main.activity_search_transaction.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.absoluteValue

/**
 * Screen for searching and filtering cash flow transactions within a date range.
 */
class SearchTransactionActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin. search starts a query, and lazyData.value carries the results
     * to the observer.
     */
    val viewModel by viewModel<SearchViewModel>()

    /**
     * This is the range actually searched, in yyyy-MM-dd form. The period dialog changes it, and
     * reloads reuse it.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    /**
     * These come from the caller, default to empty strings, and are only forwarded to the
     * transaction screen.
     */
    lateinit var currentFromDate: String
    lateinit var currentToDate: String
    lateinit var currentFormat: String

    // "-1" means the filter is not applied
    var walletFilter = "-1"
    var transactionTypeFilter = "-1"
    var categoryFilter = "-1"

    /**
     * This is the source list for filterTransactions, which only reads it. If it is empty, the
     * empty-state layout is shown.
     */
    var transactions = ArrayList<CashFlowTransactionList>()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_transaction)

        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            setTitle(getString(R.string.search_history))
            setDisplayHomeAsUpEnabled(true)
        }

        currentFromDate = intent.getStringExtra("currentFromDate") ?: ""
        currentToDate = intent.getStringExtra("currentToDate") ?: ""
        currentFormat = intent.getStringExtra("currentFormat") ?: ""

        // Both ends default to today's date formatted with Locale.US, so the digits stay ASCII
        // whatever the device locale is.
        fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)

        // When present, goToDate replaces both ends, so the initial range is always a single day.
        if (intent.getStringExtra("goToDate") != null) {
            fromDate = intent.getStringExtra("goToDate") ?: ""
            toDate = intent.getStringExtra("goToDate") ?: ""
        }

        val refreshSrl = findViewById<SwipeRefreshLayout>(R.id.cashFlowSearchTransactionRefreshSrl)
        refreshSrl.setOnRefreshListener(SearchRefreshListener(this))

        // Only fromDate is compared with today. At this point toDate always equals fromDate, so
        // the "on date" wording covers every other case.
        searchTransactionDateTv.text = if (fromDate == SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(Calendar.getInstance().time)
        ) {
            getString(R.string.showing_today_history)
        } else {
            getString(R.string.showing_history_on) + " " + fromDate.formatDayMonthYear()
        }

        // The observer is attached to lazyData.value with this activity as the lifecycle owner.
        viewModel.lazyData.value.observe(this, SearchResultObserver(this))

        loadingRl.setVisible()
        viewModel.search(fromDate, toDate)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cashflow_search, menu)

        val searchView = menu?.findItem(R.id.itemSearch)?.actionView
            as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Every keystroke refilters the whole transactions list. A null query applies no text
            // filter. A blank query trims to "", which every description contains. Returning false
            // keeps the SearchView's default handling.
            override fun onQueryTextChange(query: String?): Boolean {
                filterTransactions(query?.trim()?.toString())
                return false
            }

            // Submitting adds nothing, because filtering has already run on each text change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reloads after the transaction screen returns OK. It reuses the range last chosen in the
        // period dialog, not the caller's range.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadingRl.setVisible()
            viewModel.search(fromDate, toDate)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDate -> {
                val periodSheet = PeriodDialog()
                periodSheet.listener = object : DateRangeListener {
                    // These parameters shadow the activity fields, hence the
                    // this@SearchTransactionActivity qualifiers.
                    override fun onDateRangeSet(fromDate: String, toDate: String) {
                        this@SearchTransactionActivity.fromDate = fromDate
                        this@SearchTransactionActivity.toDate = toDate

                        loadingRl.setVisible()
                        viewModel.search(fromDate, toDate)

                        // The label has three cases. A single day equal to today shows the today
                        // text. Any other single day shows "on" plus that date. Differing ends
                        // show "from" plus both dates joined by " - ".
                        if (fromDate == toDate && fromDate == SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                .format(Calendar.getInstance().time)
                        ) {
                            searchTransactionDateTv.text = getString(R.string.showing_today_history)
                        } else if (fromDate == toDate) {
                            searchTransactionDateTv.text = getString(R.string.showing_history_on) +
                                " " + fromDate.formatDayMonthYear()
                        } else {
                            searchTransactionDateTv.text = getString(R.string.showing_history_from) +
                                " " + fromDate.formatDayMonthYear() + " - " + toDate.formatDayMonthYear()
                        }
                    }
                }

                // The dialog receives the activity's current range as fragment arguments.
                val bundle = Bundle()
                bundle.putString("fromDate", fromDate)
                bundle.putString("toDate", toDate)
                periodSheet.arguments = bundle
                periodSheet.show(supportFragmentManager, null)
            }

            R.id.itemFilter -> {
                val filterSheet = CashFlowSearchFilterSheet()
                filterSheet.listener = object : ExportListener {
                    override fun onExport(walletNo: String, transactionTypeNo: String, categoryNo: String) {
                        walletFilter = walletNo
                        transactionTypeFilter = transactionTypeNo
                        categoryFilter = categoryNo
                        // Passing null drops any text typed in the search box. After a filter
                        // change, only the wallet, type and category filters apply.
                        filterTransactions(null)
                    }
                }

                // The current filter ids, "-1" when unset, go to the sheet as fragment arguments.
                val bundle = Bundle()
                bundle.putString("filterWallet", walletFilter)
                bundle.putString("filterTransactionType", transactionTypeFilter)
                bundle.putString("filterCategory", categoryFilter)
                filterSheet.arguments = bundle
                filterSheet.show(supportFragmentManager, null)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Walks day, then wallet, then transaction. Headers are added lazily, so a day or wallet
     * appears only if at least one of its transactions passes. For example, a day with two wallets
     * where only one transaction in the second wallet passes yields three rows: the date header,
     * that wallet's header and the transaction.
     */
    fun filterTransactions(searchValue: String?) {
        val filtered = arrayListOf<CashFlowFilter>()

        // isDateAdded resets for each day, so each day gets at most one header.
        transactions.forEach { item ->
            var isDateAdded = false
            item.wallets.forEach { wallet ->
                var isWalletAdded = false
                wallet.transactions.forEach { transaction ->
                    val isWalletFiltered = walletFilter != "-1" && transaction.cashFlowWalletNo != walletFilter
                    val isTypeFiltered = transactionTypeFilter != "-1" &&
                        transaction.cashFlowTransactionTypeNo != transactionTypeFilter
                    val isCategoryFiltered = categoryFilter != "-1" &&
                        transaction.cashFlowCategoryNo != categoryFilter
                    // The match is a case-insensitive substring test, with both sides lowercased
                    // under Locale.ROOT.
                    val isSearchFiltered = searchValue?.let { s ->
                        transaction.description.lowercase(Locale.ROOT).contains(s.lowercase(Locale.ROOT))
                    } ?: true

                    if (isWalletFiltered || isTypeFiltered || isCategoryFiltered || !isSearchFiltered) {
                        // This returns from the innermost forEach lambda only, so just this
                        // transaction is skipped and the loop continues with the next one.
                        return@forEach
                    }

                    // Date header, added once per day
                    if (!isDateAdded) {
                        // A date header row sets only date and isApproved = true.
                        filtered.add(CashFlowFilter(
                            date = item.date.formatShortDayDate(this),
                            isApproved = true
                        ))
                        isDateAdded = true
                    }

                    // Wallet header, added once per wallet
                    if (!isWalletAdded) {
                        // A wallet header row sets only account and isHidden = true.
                        filtered.add(CashFlowFilter(
                            account = wallet.walletName,
                            isHidden = true
                        ))
                        isWalletAdded = true
                    }

                    filtered.add(CashFlowFilter(
                        title = transaction.cashFlowTransactionNo,
                        description = transaction.description,
                        reference = transaction.date.formatShortDayDate(this),
                        type = if (transaction.cashFlowTransactionTypeNo ==
                            CashFlowTransactionType.INCOME.value.toString()
                        ) {
                            CashFlowTransactionType.INCOME
                        } else {
                            CashFlowTransactionType.EXPENSE
                        },
                        note = transaction.amount.toDouble().absoluteValue.toString(),
                        category = transaction.categoryName,
                        status = transaction.cashFlowCategoryNo,
                        isPaid = transaction.isImportant == "1",
                        remark = transaction.cashFlowWalletNo
                    ))
                }
            }
        }

        // Each call builds a new adapter around the new list, replacing the previous one.
        searchTransactionRv.setAdapter(ImportantTransactionAdapter(this, filtered,
            object : CashFlowActionListener {
                override fun onResult(transaction: CashFlowFilter) {
                    // The tapped row is sent as Gson JSON, with its remark as the wallet. Request
                    // code 100 ties the OK result back to onActivityResult's reload.
                    Intent(this@SearchTransactionActivity,
                        CashFlowTransactionActivity::class.java).apply {
                        putExtra("transactionData", com.google.gson.Gson().toJson(transaction))
                        putExtra("currentWallet", transaction.remark)
                        putExtra("currentFromDate", currentFromDate)
                        putExtra("currentToDate", currentToDate)
                        putExtra("currentFormat", currentFormat)
                        startActivityForResult(this, 100)
                    }
                }

                override fun exportTransactions(
                    format: CashFlowTransactionFormat,
                    fromDate: String,
                    toDate: String
                ) {
                    // Not used on this screen
                }
            }
        ))

        // Either no loaded transactions or every one filtered out leads to the empty-state layout.
        if (filtered.isEmpty()) {
            emptyImageLayout.setVisible()
            searchTransactionRv.setGone()
        } else {
            emptyImageLayout.setGone()
            searchTransactionRv.setVisible()
        }
    }
}
