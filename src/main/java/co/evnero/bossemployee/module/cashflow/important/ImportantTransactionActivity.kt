/*
 * Shows the important cash flow transactions screen. onCreate sets up the toolbar and reads the
 * caller's date range and format from the intent. It then attaches a swipe-refresh listener and an
 * observer on the view model's lazyData, and both helpers are handed this activity. Finally it
 * shows the loading overlay and asks the repository to fetch the important transactions. A result
 * of RESULT_OK for request code 100 repeats that loading-and-fetch step.
 */
package co.evnero.bossemployee.module.cashflow.important

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.main2.BaseActivity
import app.cashflow.important.listing.ImportantRefreshListener
import app.cashflow.important.listing.ImportantTransactionObserver
import app.cashflow.important.listing.ImportantTransactionViewModel
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowTransactionList
import kotlinx.android.synthetic.main.activity_important_transaction.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that lists the important cash flow transactions.
 */
class ImportantTransactionActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin. Its lazyData is observed, and its cashFlowRepository is called
     * directly to start each fetch.
     */
    val viewModel by viewModel<ImportantTransactionViewModel>()

    /**
     * These are set only in onCreate from intent extras, so reading them earlier throws for an
     * uninitialized lateinit.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    lateinit var format: String

    /**
     * Starts empty, and nothing in this class writes to it.
     */
    var transactions = ArrayList<CashFlowTransactionList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_important_transaction)

        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            setTitle(getString(R.string.important_transaction))
            setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra becomes an empty string, so each lateinit field is always initialized.
        fromDate = intent.getStringExtra("currentFromDate") ?: ""
        toDate = intent.getStringExtra("currentToDate") ?: ""
        format = intent.getStringExtra("currentFormat") ?: ""

        val refreshSrl = findViewById<SwipeRefreshLayout>(R.id.cashFlowImportantRefreshSrl)
        refreshSrl.setOnRefreshListener(ImportantRefreshListener(this))

        // The count label starts at zero before any result is observed.
        importantTransactionCountTv.text = getString(R.string.showing) + " 0 " +
                getString(R.string.important_transaction)

        // The observer is tied to this activity's lifecycle and is registered before the fetch
        // below is started.
        viewModel.lazyData.observe(this, ImportantTransactionObserver(this))

        // The overlay is shown before fetching, and nothing in this class hides it again.
        loadingRl.setVisible()
        viewModel.cashFlowRepository.fetchCashFlowImportantTransactions()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 100 together with RESULT_OK triggers a reload. Cancelled or other
        // results leave the list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadingRl.setVisible()
            viewModel.cashFlowRepository.fetchCashFlowImportantTransactions()
        }
    }
}
