/*
 * Lists one employee's budget requests for a date range and exports them as a PDF or CSV report.
 * onCreate sets both bounds to today, wires the list, refresh and scroll helpers, and calls
 * loadBudgets; FilterActivity supplies a new range under request code 1. Export starts at the menu
 * and passes through DownloadDialogFragment and BudgetHistoryController to refreshList in the
 * companion. refreshList checks the storage permission or asks under code 200, then calls
 * exportHtmlPdf or exportCsv on the activity. Both exporters walk budgetList in order.
 */
package co.evnero.bossemployee.module.history.budget

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import co.evnero.bossemployee.module.history.exportHistoryPdf
import co.evnero.bossemployee.module.history.htmlText
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.budget.history.BudgetHistoryController
import app.budget.history.BudgetObserver
import app.budget.history.BudgetRefreshListener
import app.budget.history.BudgetScrollListener
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.history.DownloadDialogFragment
import app.history.budget.viewmodel.HistoryBudgetViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Budget
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Budget history: the budget requests of a date range (today at first), filter, refresh and export as PDF, CSV or e-mail.
 */
class BudgetHistoryActivity : BaseActivity() {

    /**
     * HistoryBudgetViewModel comes from Koin. Its moduleLiveData is observed in onCreate, and its
     * employee and company names head both reports, printing as null in the title when absent.
     */
    val viewModel by viewModel<HistoryBudgetViewModel>()

    /**
     * The bounds are yyyy-MM-dd text: today after onCreate, then FilterActivity's result, which
     * falls back to an empty string for a missing extra.
     */
    var fromDate: String = ""
    var toDate: String = ""
    // 0 exports the HTML/PDF report, 1 exports CSV
    var filterType = 0
    /**
     * Nothing in this class assigns budgetList. While it is empty, the download item stops at a
     * toast, so the exporters are not reached through the menu.
     */
    var budgetList: List<Budget> = emptyList()

    /**
     * Both bounds travel to FilterActivity only when neither is blank; if one is blank, the filter
     * screen opens with no range at all.
     */
    val filterClickListener = View.OnClickListener {
        val intent = Intent(this, FilterActivity::class.java)
        if (!(fromDate.isBlank() || toDate.isBlank())) {
            intent.putExtra("start", fromDate)
            intent.putExtra("end", toDate)
        }
        startActivityForResult(intent, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_history)
        // Formatting with Locale.US keeps ASCII digits on any device language. Equal bounds make
        // the first loadBudgets call cover today only.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDate = dateFormat.format(Date())
        toDate = fromDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.budget_history)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.budgetRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        viewModel.moduleLiveData.observe(this, BudgetObserver<Resource<List<Budget>>>(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.budgetSrl).setOnRefreshListener(BudgetRefreshListener(this))
        findViewById<RecyclerView>(R.id.budgetRv).addOnScrollListener(BudgetScrollListener(this))
        // The loading overlay goes up before each loadBudgets call. This class hides it only
        // through exportHistoryPdf, after a PDF has been written.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.loadBudgets(fromDate, toDate)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled filter leaves the range untouched and fetches nothing. An accepted one
        // replaces both bounds before fetching again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fromDate = data?.getStringExtra("start") ?: ""
            toDate = data?.getStringExtra("end") ?: ""
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.loadBudgets(fromDate, toDate)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // An empty list returns false without calling super. Otherwise the dialog's listener
            // is BudgetHistoryController.
            if (budgetList.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            downloadDialogFragment.setListener(BudgetHistoryController(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 200) {
            // A missing result, as when the request is interrupted, is treated like a denial. A
            // dialog explains the storage need, and the return skips super.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            // The export branch is chosen from filterType as it stands when the answer arrives,
            // not when permission was asked.
            if (filterType == 0) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        var content = "Budget History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}%%%%No,Budget ID,Budget Name,Category,Date,Amount,Description,Status,Validated By,Validated On,Remark%%"
        // Row numbers start at 1. In every field, commas and newlines become spaces so each value
        // stays in one cell; for example, a name "Fuel, car" is written as "Fuel  car".
        for (i in budgetList.indices) {
            // The ID cell is "#" plus budgetID, so ID 42 prints as "#42". A null amount counts as
            // "0" and passes through toBigDecimal and toString into formatCurrency, and any comma
            // in that result also becomes a space. An empty description, validator, validation
            // time or remark prints "-".
            val budget = budgetList[i]
            content += "${i + 1}," +
                    "${("#" + budget.budgetID).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(budget.budgetName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(budget.budgetCategoryName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(budget.forDate).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(AppHelper.formatCurrency(this, (budget.budgetAmount ?: "0").toBigDecimal().toString())).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (budget.description.isNullOrEmpty()) "-" else budget.description).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(statusName(budget.requestStatusID)).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (budget.validatedBy.isNullOrEmpty()) "-" else budget.validatedBy).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (budget.validatedOn.isNullOrEmpty()) "-" else budget.validatedOn).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (budget.remarks.isNullOrEmpty()) "-" else budget.remarks).toString().replace(",", " ").replace("\n", " ")}%%" +
                    ""
        }
        // The footer follows two real newlines, outside the %% row separators.
        content += "\n\nGenerated by BOSS Pintar for Employee"
        AppHelper.exportCsv(this, "Budget History", content, viewModel.getEmployeeName() ?: "")
    }

    fun exportHtmlPdf() {
        // The overlay goes up first and stays until exportHistoryPdf's export callback, at least
        // two seconds on.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>Budget History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Budget ID</b></td><td><b>Budget Name</b></td><td><b>Category</b></td><td><b>Date</b></td><td><b>Amount</b></td><td><b>Description</b></td><td><b>Status</b></td><td><b>Validated By</b></td><td><b>Validated On</b></td><td><b>Remark</b></td></tr>"
        // The columns follow the same eleven-column order as the CSV header.
        for (i in budgetList.indices) {
            val budget = budgetList[i]
            // %23 is the percent-encoded #, so once loadData decodes it the ID shows as "#42", as
            // in the CSV. Name, description and remarks pass through htmlText, and empty optional
            // fields print "-".
            html += "<tr><td>${i + 1}</td>" +
                    "<td class=\"name-col\">${"%23" + budget.budgetID}</td>" +
                    "<td class=\"name-col\">${htmlText(budget.budgetName)}</td>" +
                    "<td class=\"name-col\">${budget.budgetCategoryName}</td>" +
                    "<td class=\"name-col\">${budget.forDate}</td>" +
                    "<td class=\"name-col\">${AppHelper.formatCurrency(this, (budget.budgetAmount ?: "0").toBigDecimal().toString())}</td>" +
                    "<td class=\"name-col\">${htmlText(if (budget.description.isNullOrEmpty()) "-" else budget.description)}</td>" +
                    "<td class=\"name-col\">${statusName(budget.requestStatusID)}</td>" +
                    "<td class=\"name-col\">${if (budget.validatedBy.isNullOrEmpty()) "-" else budget.validatedBy}</td>" +
                    "<td class=\"name-col\">${if (budget.validatedOn.isNullOrEmpty()) "-" else budget.validatedOn}</td>" +
                    "<td class=\"name-col\">${htmlText(if (budget.remarks.isNullOrEmpty()) "-" else budget.remarks)}</td>" +
                    "</tr>"
        }
        // Closing tags and the footer end the page. It is handed on with the fixed title and the
        // company name, or an empty string when the name is absent.
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        exportHistoryPdf("Budget History", html, viewModel.getCompanyName() ?: "")
    }

    /**
     * The text status IDs map "2" to approved, "1" to pending, and anything else, null included,
     * to rejected.
     */
    private fun statusName(statusId: String?): String = when (statusId) {
        "2" -> getString(R.string.approved)
        "1" -> getString(R.string.pending)
        else -> getString(R.string.rejected)
    }

    companion object {
        /** Exports in the format chosen by filterType, asking for the storage permission first when needed. */
        @JvmStatic
        fun refreshList(activity: BudgetHistoryActivity) {
            // If permission is already granted, the exporter chosen by filterType runs
            // immediately. Otherwise code 200 links the system's answer to
            // onRequestPermissionsResult, which repeats the same choice.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (activity.filterType == 0) activity.exportHtmlPdf() else activity.exportCsv()
            } else {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200
                )
            }
        }
    }
}
