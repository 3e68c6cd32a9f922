/*
 * Lists working stay logs over a date range, optionally narrowed to one branch, and exports the
 * loaded list as an HTML/PDF report or as CSV. fromDate, toDate, filters and branchName hold the
 * filter state. filterClickListener sends them to FilterActivity under request code 1, and
 * onActivityResult replaces all four and calls viewModel.loadHistory. workingList backs the
 * download check and both exporters. downloadMode picks the format both in the companion's
 * exportWorkingHistory and in the permission callback, which resumes under request code 200.
 */
package co.evnero.bossemployee.module.history.working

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.history.DownloadDialogFragment
import app.history.ui.WorkingHistoryObserver
import app.history.ui.WorkingHistoryPresenter
import app.history.ui.WorkingRefreshListener
import app.history.ui.WorkingViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Working
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Working history: the stay logs of a date range (today at first) grouped by day, filter, refresh and export as PDF, CSV or e-mail.
 */
class WorkingHistoryActivity : BaseActivity() {

    val viewModel by viewModel<WorkingViewModel>()

    var fromDate: String = ""
    var toDate: String = ""
    // 0 exports the HTML/PDF report, 1 exports CSV
    var downloadMode = 0
    /**
     * Each entry needs non-null dateStart and dateEnd of at least 19 characters, or either
     * exporter throws.
     */
    var workingList: MutableList<Working> = ArrayList()
    // the branch chosen in the filter (ClockingBranchNo); null loads every branch
    var filters: List<String>? = null
    /**
     * The display name of the filtered branch; it is sent back to FilterActivity together with
     * filters.
     */
    var branchName: String? = null

    val filterClickListener = View.OnClickListener {
        val intent = Intent(this, FilterActivity::class.java)
        // The dates are sent only when both are non-blank.
        if (!(fromDate.isBlank() || toDate.isBlank())) {
            intent.putExtra("start", fromDate)
            intent.putExtra("end", toDate)
        }
        // Always sent as 1, on every launch of FilterActivity from this screen.
        intent.putExtra("branchRequired", 1)
        // filters is only ever null or a one-item list, so it[0] is the chosen branch.
        filters?.let {
            intent.putExtra("branch", it[0])
            intent.putExtra("branchName", branchName)
        }
        startActivityForResult(intent, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_working_history)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Locale.US keeps the digits ASCII; the first load covers only today.
        fromDate = dateFormat.format(Date())
        toDate = fromDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.working_history)
            setDisplayHomeAsUpEnabled(true)
        }
        viewModel.workings.observe(this, WorkingHistoryObserver(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.workingSrl).setOnRefreshListener(WorkingRefreshListener(this))
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        // filters is still null on the first load.
        viewModel.loadHistory(fromDate, toDate, filters)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled filter, keeps the current filter state.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fromDate = data?.getStringExtra("start") ?: ""
            toDate = data?.getStringExtra("end") ?: ""
            val branch = data?.getStringExtra("branch")
            // An empty or missing branch resets filters to null, not to a list holding an empty
            // string.
            filters = if (branch.isNullOrEmpty()) null else listOf(branch)
            // Read as a CharSequence extra; it becomes null when absent, so an earlier name is
            // cleared.
            branchName = data?.getCharSequenceExtra("branchName")?.toString()
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.loadHistory(fromDate, toDate, filters)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // With an empty list, a toast is shown and false is returned without calling super.
            if (workingList.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            // downloadMode must be set before exportWorkingHistory or the permission callback
            // runs.
            downloadDialogFragment.setListener(WorkingHistoryPresenter(this))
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
            // An empty grantResults counts as a denial; the dialog is shown and super is skipped.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            if (downloadMode == 0) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        var content = "Working History of ${viewModel.repository.employee?.employeeName} - ${viewModel.company}%%%%No,Date,Branch,Log Type,Time,Duration%%"
        // The %%%% gives an empty row before the six-column header; each value's commas and line
        // breaks become spaces.
        for (i in workingList.indices) {
            val working = workingList[i]
            // The Time cell takes characters 11 to 18 of dateStart and dateEnd, e.g. HH:mm:ss out
            // of a yyyy-MM-dd HH:mm:ss value. It joins the two with - and appends (GMT<timezone>).
            // Duration gets minutes appended.
            content += "${i + 1}," +
                    "${(working.date).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(working.branchName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(working.logTypeName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(working.dateStart!!.substring(11, 19) + " - " + working.dateEnd!!.substring(11, 19) + " (GMT" + working.timezone + ")").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(working.duration + " minutes").toString().replace(",", " ").replace("\n", " ")}%%" +
                    ""
        }
        content += "\n\nGenerated by BOSS Pintar for Employee"
        // The employee name, or an empty string when it is null, goes in as the last argument.
        AppHelper.exportCsv(this, "Working History", content, viewModel.repository.employee?.employeeName ?: "")
    }

    fun exportHtmlPdf() {
        // The overlay is shown before the HTML is built.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>Working History of ${viewModel.repository.employee?.employeeName} - ${viewModel.company}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Date</b></td><td><b>Branch</b></td><td><b>Log Type</b></td><td><b>Time</b></td><td><b>Duration</b></td></tr>"
        // Only branchName passes through htmlText; the Time cell is cut out the same way as in
        // exportCsv.
        for (i in workingList.indices) {
            val working = workingList[i]
            html += "<tr><td>${i + 1}</td>" +
                    "<td class=\"name-col\">${working.date}</td>" +
                    "<td class=\"name-col\">${htmlText(working.branchName)}</td>" +
                    "<td class=\"name-col\">${working.logTypeName}</td>" +
                    "<td class=\"name-col\">${working.dateStart!!.substring(11, 19) + " - " + working.dateEnd!!.substring(11, 19) + " (GMT" + working.timezone + ")"}</td>" +
                    "<td class=\"name-col\">${working.duration + " minutes"}</td>" +
                    "</tr>"
        }
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        // The PDF call receives the company name, falling back to an empty string.
        exportHistoryPdf("Working History", html, viewModel.company ?: "")
    }

    companion object {
        /** Exports in the format chosen by downloadMode, asking for the storage permission first when needed. */
        @JvmStatic
        fun exportWorkingHistory(activity: WorkingHistoryActivity) {
            // With the permission already granted the export runs at once; otherwise it resumes in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (activity.downloadMode == 0) activity.exportHtmlPdf() else activity.exportCsv()
            } else {
                // Request code 200 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200
                )
            }
        }
    }
}
