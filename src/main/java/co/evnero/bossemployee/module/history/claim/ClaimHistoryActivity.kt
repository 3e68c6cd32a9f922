/*
 * Lists one employee's claims for a date range and exports them as a PDF or CSV report. onCreate
 * sets both bounds to today and calls getHistory; the filter button swaps the range through
 * FilterActivity under request code 1 and calls it again. Export goes from the menu through
 * DownloadDialogFragment and ClaimHistoryActionHandler to export(). export() runs the exporter
 * picked by exportType, or first requests storage under code 200 and resumes in
 * onRequestPermissionsResult. Both exporters walk claimList in order into a single string.
 */
package co.evnero.bossemployee.module.history.claim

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
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.history.DownloadDialogFragment
import app.history.claim.ClaimHistoryActionHandler
import app.history.claim.ClaimLoadObserver
import app.history.claim.ClaimRefreshListener
import app.history.claim.ClaimScrollListener
import app.history.claim.viewmodel.ClaimHistoryViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Claim history: the claims of a date range (today at first), filter, refresh and export as PDF, CSV or e-mail.
 */
class ClaimHistoryActivity : BaseActivity() {

    /**
     * ClaimHistoryViewModel comes from Koin. Its claimHistory is observed in onCreate, and its
     * employee and company names head both reports, printing as null in the title when absent.
     */
    val viewModel by viewModel<ClaimHistoryViewModel>()

    /**
     * The bounds are yyyy-MM-dd text: today after onCreate, then FilterActivity's answer, which
     * becomes an empty string when an extra is missing.
     */
    var fromDate: String = ""
    var toDate: String = ""
    // 0 exports the HTML/PDF report, 1 exports CSV
    var exportType = 0
    /**
     * Nothing in this class assigns claimList. While it is empty, the download item shows a toast
     * and no export dialog.
     */
    var claimList: List<Claim> = emptyList()

    /**
     * The range is sent only when both bounds are non-blank, and the answer returns to
     * onActivityResult under request code 1.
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
        setContentView(R.layout.activity_claim_history)
        // Locale.US keeps ASCII digits regardless of the device language. Equal bounds make the
        // first request cover today only.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDate = dateFormat.format(Date())
        toDate = fromDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.claim_history)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.claimRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        viewModel.claimHistory.observe(this, ClaimLoadObserver<Resource<List<Claim>>>(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.claimSrl).setOnRefreshListener(ClaimRefreshListener(this))
        findViewById<RecyclerView>(R.id.claimRv).addOnScrollListener(ClaimScrollListener(this))
        // The overlay goes up before each getHistory call. Within this class it is hidden only by
        // exportHistoryPdf, once a PDF is written.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.getHistory(fromDate, toDate)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an accepted filter changes the range and fetches again. A cancelled one keeps the
        // old bounds.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fromDate = data?.getStringExtra("start") ?: ""
            toDate = data?.getStringExtra("end") ?: ""
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.getHistory(fromDate, toDate)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // Returning false skips the super call. With claims present, the dialog's listener is
            // ClaimHistoryActionHandler.
            if (claimList.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            downloadDialogFragment.setListener(ClaimHistoryActionHandler(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /** Exports in the format chosen by exportType, asking for the storage permission first when needed. */
    fun export() {
        val activity = this
        // If the permission is granted, the exporter runs at once. Otherwise code 200 routes the
        // system's reply to onRequestPermissionsResult, which repeats the exportType choice.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            if (activity.exportType == 0) activity.exportHtmlPdf() else activity.exportCsv()
        } else {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 200) {
            // An empty grantResults, which Android sends when the request is interrupted, counts
            // as a denial, and the return skips super.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            // exportType is read when the reply arrives, not when the request was made.
            if (exportType == 0) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        var content = "Claim History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}%%%%No,Claim Type,Description,Date,Amount,Request Status,Validated By,Validated On,Remark%%"
        // Rows are numbered from 1. Commas and newlines in every field become spaces, so a
        // description "taxi, airport" is written as "taxi  airport".
        for (i in claimList.indices) {
            val claim = claimList[i]
            // A null amount counts as "0" and goes through BigDecimal into formatCurrency, and
            // commas in the formatted result become spaces. Validated On prints "-" when null or
            // containing "0000"; otherwise substring(0..9) keeps indexes 0 through 9, the first
            // ten characters. The !! cannot meet null, because null takes the "-" branch.
            content += "${i + 1}," +
                    "${(claim.claimTypeName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (claim.description.isNullOrEmpty()) "-" else claim.description).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(claim.claimDate).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(AppHelper.formatCurrency(this, BigDecimal(claim.claimAmount ?: "0").toString())).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(statusName(claim.requestStatusID)).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (claim.validatedBy.isNullOrEmpty()) "-" else claim.validatedBy).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (claim.validatedOn?.contains("0000") != false) "-" else claim.validatedOn!!.substring(0..9)).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (claim.remarks.isNullOrEmpty()) "-" else claim.remarks).toString().replace(",", " ").replace("\n", " ")}%%" +
                    ""
        }
        // The footer follows two real newlines, outside the %% separators.
        content += "\n\nGenerated by BOSS Pintar for Employee"
        AppHelper.exportCsv(this, "Claim History", content, viewModel.getEmployeeName() ?: "")
    }

    fun exportHtmlPdf() {
        // The overlay goes up first and stays until exportHistoryPdf's callback, at least two
        // seconds later.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>Claim History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Claim Type</b></td><td><b>Description</b></td><td><b>Date</b></td><td><b>Amount</b></td><td><b>Request Status</b></td><td><b>Validated By</b></td><td><b>Validated On</b></td><td><b>Remark</b></td></tr>"
        // The columns match the CSV header's nine columns in order.
        for (i in claimList.indices) {
            val claim = claimList[i]
            // Type, description, date, validator, validation date and remarks pass through
            // htmlText. The date cell keeps the same first ten characters and "0000" rule as the
            // CSV, and the amount uses the same null-as-"0" formatting.
            html += "<tr><td>${i + 1}</td>" +
                    "<td class=\"name-col\">${htmlText(claim.claimTypeName)}</td>" +
                    "<td class=\"name-col\">${htmlText(if (claim.description.isNullOrEmpty()) "-" else claim.description)}</td>" +
                    "<td class=\"name-col\">${htmlText(claim.claimDate)}</td>" +
                    "<td class=\"name-col\">${AppHelper.formatCurrency(this, BigDecimal(claim.claimAmount ?: "0").toString())}</td>" +
                    "<td class=\"name-col\">${statusName(claim.requestStatusID)}</td>" +
                    "<td class=\"name-col\">${htmlText(if (claim.validatedBy.isNullOrEmpty()) "-" else claim.validatedBy)}</td>" +
                    "<td class=\"name-col\">${htmlText(if (claim.validatedOn?.contains("0000") != false) "-" else claim.validatedOn!!.substring(0..9))}</td>" +
                    "<td class=\"name-col\">${htmlText(if (claim.remarks.isNullOrEmpty()) "-" else claim.remarks)}</td>" +
                    "</tr>"
        }
        // Closing tags and the footer finish the page, which goes out with the fixed title and the
        // company name or an empty string.
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        exportHistoryPdf("Claim History", html, viewModel.getCompanyName() ?: "")
    }

    /**
     * The text status IDs map "2" to approved, "1" to pending, and any other value, null included,
     * to rejected.
     */
    private fun statusName(statusId: String?): String = when (statusId) {
        "2" -> getString(R.string.approved)
        "1" -> getString(R.string.pending)
        else -> getString(R.string.rejected)
    }
}
