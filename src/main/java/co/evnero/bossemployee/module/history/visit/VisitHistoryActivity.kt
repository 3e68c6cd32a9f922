/*
 * Lists the visits to other companies over a date range and exports the loaded list as an HTML/PDF
 * report or as CSV. The range starts as today. filterClickListener sends the range to
 * FilterActivity under request code 1, and onActivityResult stores the returned range and calls
 * viewModel.loadHistory again. visits backs the download check and both exporters. reportType
 * picks the exporter both in reloadVisits and in the permission callback, which resumes under
 * request code 200. CSV cells are quoted by csvField, and the HTML name and remark cells go
 * through htmlText.
 */
package co.evnero.bossemployee.module.history.visit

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
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.history.DownloadDialogFragment
import app.history.viewmodel5.WorkingHistoryViewModel
import app.history.visit.VisitDataObserver
import app.history.visit.VisitHistoryActions
import app.history.visit.VisitRefreshListener
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.VisitResponse
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Visited company history: the visits of a date range (today at first), filter, refresh and
 * export as PDF, CSV or e-mail.
 */
class VisitHistoryActivity : BaseActivity() {

    val viewModel by viewModel<WorkingHistoryViewModel>()

    /**
     * yyyy-MM-dd strings, sent to FilterActivity only when both are non-blank; a result missing
     * either one sets it to empty.
     */
    var fromDate: String = ""
    var toDate: String = ""
    // 0 exports the HTML/PDF report, 1 exports CSV
    var reportType = 0
    /**
     * Read by the download menu check and by both exporters; each row is numbered as its index
     * plus one.
     */
    var visits: ArrayList<VisitResponse> = ArrayList()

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
        setContentView(R.layout.activity_visit_history)
        // Locale.US keeps the digits ASCII; the first load covers only today.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDate = dateFormat.format(Date())
        toDate = fromDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.visit_history)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.visitRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )

        viewModel.historyLazy.observe(this, VisitDataObserver(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.visitSrl).setOnRefreshListener(VisitRefreshListener(this))
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.loadHistory(fromDate, toDate)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled filter, leaves the range and list as they were.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fromDate = data?.getStringExtra("start") ?: ""
            toDate = data?.getStringExtra("end") ?: ""
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.loadHistory(fromDate, toDate)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // With no visits, a toast is shown and false is returned without calling super.
            if (visits.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            // reportType must be set before reloadVisits or the permission callback runs, since
            // both branch on it.
            downloadDialogFragment.setListener(VisitHistoryActions(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /** Exports in the chosen reportType, asking for the storage permission first when needed. */
    fun reloadVisits() {
        // With the permission already granted the export runs at once; otherwise it resumes in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            if (reportType == 0) exportHtmlPdf() else exportCsv()
        } else {
            // Request code 200 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 200) {
            // An empty grantResults counts as a denial; the dialog is shown and super is skipped.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            if (reportType == 0) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Null and empty remarks both print as -.
     */
    private fun remarkOf(visit: VisitResponse): String =
        if (visit.remarks.isNullOrEmpty()) "-" else visit.remarks.toString()

    /**
     * Quotes a value only when it holds a comma or a double quote, and doubles any inner quotes:
     * ab"c,d becomes "ab""c,d". A null value becomes the text null. Line breaks are not handled
     * here, which is why exportCsv strips them from remarks first.
     */
    private fun csvField(value: Any?): String {
        val text = value.toString()
        return if (text.contains(',') || text.contains('"')) "\"" + text.replace("\"", "\"\"") + "\"" else text
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        val header = "Visited Company History of ${viewModel.employee?.employeeName} - ${viewModel.company?.companyName}"
        // The %%%% gives an empty row between the title and the five-column header.
        var content = "$header%%%%No,Visited Company,Date/Time,Visited Company Branch,Remark%%"
        for (i in visits.indices) {
            val visit = visits[i]
            // logDate is written without csvField, so a comma inside it would shift the later
            // columns.
            content += "${i + 1},${csvField(visit.visitingCompanyName)},${visit.logDate},${csvField(visit.visitingBranchName)}," +
                    "${csvField(remarkOf(visit).replace("\n", " "))}%%"
        }
        content += "\n\nGenerated by BOSS Pintar for Employee"
        // The employee name, or an empty string when it is null, goes in as the last argument.
        AppHelper.exportCsv(this, "Visited Company History", content, viewModel.employee?.employeeName ?: "")
    }

    fun exportHtmlPdf() {
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>Visited Company History of ${viewModel.employee?.employeeName} - ${viewModel.company?.companyName}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Visited Company</b></td><td><b>Date/Time</b></td>" +
                "<td><b>Visited Company Branch</b></td><td><b>Remark</b></td></tr>"
        for (i in visits.indices) {
            val visit = visits[i]
            // The company, branch and remark cells pass through htmlText; logDate is inserted
            // directly.
            html += "<tr><td>${i + 1}</td><td class=\"name-col\">${htmlText(visit.visitingCompanyName)}</td><td>${visit.logDate}</td>" +
                    "<td class=\"name-col\">${htmlText(visit.visitingBranchName)}</td><td class=\"name-col\">${htmlText(remarkOf(visit))}</td></tr>"
        }
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        // The PDF call receives the company name, not the employee name used for the CSV.
        exportHistoryPdf("Visited Company History", html, viewModel.company?.companyName ?: "")
    }
}
