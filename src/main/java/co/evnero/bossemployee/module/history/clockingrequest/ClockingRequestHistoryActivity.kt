/*
 * Loads the signed-in employee's clocking requests for a date range, starting with today, and
 * exports them as an HTML/PDF report or as CSV. onCreate and onActivityResult both show the
 * loading overlay and call viewModel.fetchRequests with startDate and endDate. The observer, the
 * refresh listener and the scroll listener all receive this activity. FilterActivity runs under
 * request code 1 and only dates flow back from it. Export runs from the menu item to
 * DownloadDialogFragment to exportFile. When the storage permission is missing, exportFile asks
 * for it under request code 200 and resumes in onRequestPermissionsResult.
 */
package co.evnero.bossemployee.module.history.clockingrequest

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
import app.clocking.history.ClockingRefreshListener
import app.clocking.history.ClockingRequestActionListener
import app.clocking.history.ClockingRequestObserver
import app.clocking.history.ClockingRequestSummaryViewModel
import app.clocking.history.ClockingScrollListener
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.history.DownloadDialogFragment
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Clocking request history: the clocking requests of a date range (today at first), filter, refresh, detail and export as PDF, CSV or e-mail.
 */
class ClockingRequestHistoryActivity : BaseActivity() {

    val viewModel by viewModel<ClockingRequestSummaryViewModel>()

    /**
     * Dates are yyyy-MM-dd text. A blank value is not forwarded to FilterActivity.
     */
    var startDate: String = ""
    var endDate: String = ""
    // true exports CSV, false the HTML/PDF report
    var exportAsCsv = false
    /**
     * The download check and both exports read this list; this class never assigns it.
     */
    var clockingRequestList: List<ClockingRequest> = emptyList()
    /**
     * This must be set before openDetail runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedRequest: ClockingRequest

    /**
     * Only the date range is sent, with no branch extras. Both dates must be non-blank for either
     * to be passed on.
     */
    val filterClickListener = View.OnClickListener {
        val intent = Intent(this, FilterActivity::class.java)
        if (!(startDate.isBlank() || endDate.isBlank())) {
            intent.putExtra("start", startDate)
            intent.putExtra("end", endDate)
        }
        startActivityForResult(intent, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_request_history)
        // Locale.US keeps the digits ASCII under any device language. Start and end both begin as
        // today.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        startDate = dateFormat.format(Date())
        endDate = startDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.clocking_request_history)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.clockingRequestRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        // The observer is attached before the first fetch is started.
        viewModel.lazyHistory.value.observe(this, ClockingRequestObserver<Resource<List<ClockingRequest>>>(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.clockingRequestSrl).setOnRefreshListener(ClockingRefreshListener(this))
        // The scroll listener is given this activity, as the refresh listener is.
        findViewById<RecyclerView>(R.id.clockingRequestRv).addOnScrollListener(ClockingScrollListener(this))
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.fetchRequests(startDate, endDate)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches filterClickListener. A missing date extra becomes "", and the
        // fetch still runs with it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startDate = data?.getStringExtra("start") ?: ""
            endDate = data?.getStringExtra("end") ?: ""
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.fetchRequests(startDate, endDate)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // With nothing loaded, a toast is shown, false is returned and no download dialog
            // opens.
            if (clockingRequestList.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            // The dialog's action listener is bound to this activity.
            downloadDialogFragment.setListener(ClockingRequestActionListener(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /** Exports in the format chosen by exportAsCsv, asking for the storage permission first when needed. */
    fun exportFile() {
        val activity = this
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            if (!activity.exportAsCsv) activity.exportHtmlPdf() else activity.exportCsv()
        } else {
            // Request code 200 is the one checked in onRequestPermissionsResult, where the export
            // continues once the permission is granted.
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
            // An empty grantResults array, as from a cancelled request, is treated as a denial,
            // and the method returns before calling super.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            // This mirrors exportFile: exportAsCsv false gives the HTML/PDF report and true gives
            // CSV.
            if (!exportAsCsv) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        var content = "Clocking Request History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}%%%%No,Log Type,Datetime,Description,Request Status,Validated By,Validated On,Remark%%"
        for (i in clockingRequestList.indices) {
            val request = clockingRequestList[i]
            // Commas and newlines become spaces in each value, so no value can split a column or a
            // row. Null or blank optional fields print as "-".
            content += "${i + 1}," +
                    "${(request.logTypeName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(request.dateTime + " (GMT" + request.timeZone + ")").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (request.remarks.isNullOrBlank()) "-" else request.remarks).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (request.requestStatusID == "1") "Pending" else if (request.requestStatusID == "2") "Approved" else "Rejected").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (request.updateBy.isNullOrBlank()) "-" else request.updateBy).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (request.updateOn.isNullOrBlank()) "-" else request.updateOn).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (request.updateRemarks.isNullOrBlank()) "-" else request.updateRemarks).toString().replace(",", " ").replace("\n", " ")}%%" +
                    ""
        }
        // The footer is joined with real newlines rather than the %% separator.
        content += "\n\nGenerated by BOSS Pintar for Employee"
        // The employee name is passed as the last argument, or "" when there is none.
        AppHelper.exportCsv(this, "Clocking Request History", content, viewModel.getEmployeeName() ?: "")
    }

    fun exportHtmlPdf() {
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        // The border colour is written as %23000, the percent-encoded form of #000.
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>Clocking Request History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Log Type</b></td><td><b>Datetime</b></td><td><b>Description</b></td><td><b>Request Status</b></td><td><b>Validated By</b></td><td><b>Validated On</b></td><td><b>Remark</b></td></tr>"
        for (i in clockingRequestList.indices) {
            val request = clockingRequestList[i]
            // Row numbers start at 1. The date cell joins dateTime and timeZone, so 08:00 with +7
            // reads 08:00 (GMT+7). htmlText wraps the two free-text columns, remarks and
            // updateRemarks, after the "-" fallback is applied.
            html += "<tr><td>${i + 1}</td>" +
                    "<td class=\"name-col\">${request.logTypeName}</td>" +
                    "<td class=\"name-col\">${request.dateTime + " (GMT" + request.timeZone + ")"}</td>" +
                    "<td class=\"name-col\">${htmlText(if (request.remarks.isNullOrBlank()) "-" else request.remarks)}</td>" +
                    "<td class=\"name-col\">${if (request.requestStatusID == "1") "Pending" else if (request.requestStatusID == "2") "Approved" else "Rejected"}</td>" +
                    "<td class=\"name-col\">${if (request.updateBy.isNullOrBlank()) "-" else request.updateBy}</td>" +
                    "<td class=\"name-col\">${if (request.updateOn.isNullOrBlank()) "-" else request.updateOn}</td>" +
                    "<td class=\"name-col\">${htmlText(if (request.updateRemarks.isNullOrBlank()) "-" else request.updateRemarks)}</td>" +
                    "</tr>"
        }
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        // The company name is passed here, while the CSV export passes the employee name.
        exportHistoryPdf("Clocking Request History", html, viewModel.getCompanyName() ?: "")
    }

    /** Opens the selected request on the map screen. */
    fun openDetail() {
        val intent = Intent(this, ClockingRequestHistoryDetailActivity::class.java)
        // The request travels as Gson JSON under the clockingRequestHistory key.
        intent.putExtra("clockingRequestHistory", Gson().toJson(selectedRequest))
        startActivity(intent)
    }

    /**
     * The positive button has a null listener, so pressing it just closes the dialog.
     */
    fun showDialogWithButtonListener(titleResId: Int, message: String, buttonResId: Int) {
        AlertDialog.Builder(this)
            .setTitle(titleResId)
            .setMessage(message)
            .setPositiveButton(buttonResId, null)
            .show()
    }
}
