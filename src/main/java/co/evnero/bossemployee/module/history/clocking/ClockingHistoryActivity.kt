/*
 * Loads one employee's clockings for a date range and an optional branch, starting with today and
 * every branch. It exports the loaded list as an HTML/PDF report or as CSV. onCreate and
 * onActivityResult both show the loading overlay and call viewModel.fetchHistory with fromDate,
 * toDate and branches; the observer and the refresh listener are handed this activity.
 * FilterActivity runs under request code 1, and its result replaces the range and the branch.
 * Export runs from the menu item to DownloadDialogFragment to applyFilter, which continues in
 * onRequestPermissionsResult under request code 200 when the storage permission has to be asked
 * for first.
 */
package co.evnero.bossemployee.module.history.clocking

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
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.clocking.detail.ClockingHistoryCallbacksImpl
import app.clocking.detail.ClockingRefreshListener
import app.clocking.detail.ClockingResultObserver
import app.clocking.viewmodel.ClockingHistoryViewModel
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.history.DownloadDialogFragment
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Clocking history: the clockings of a date range (today at first) and branch, filter, refresh, the map of one clocking and export as PDF, CSV or e-mail.
 */
class ClockingHistoryActivity : BaseActivity() {

    val viewModel by viewModel<ClockingHistoryViewModel>()

    /**
     * Dates travel as yyyy-MM-dd text. A blank value is not forwarded to FilterActivity.
     */
    var fromDate: String = ""
    var toDate: String = ""
    // 0 exports the HTML/PDF report, 1 exports CSV
    var filterType = 0
    /**
     * The download check and both exports read this list; this class never assigns it.
     */
    var clockingList: ArrayList<Clocking> = ArrayList()
    // the branch chosen in the filter (ClockingBranchNo); null loads every branch
    var branches: List<String>? = null
    var branchName: String? = null
    /**
     * This must be set before openClockingDetail runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedClocking: Clocking

    /**
     * Dates are sent only when both are non-blank. After a filter result without dates,
     * FilterActivity therefore opens with no range. it[0] cannot fail, because onActivityResult
     * stores either null or a one-item list.
     */
    val filterClickListener = View.OnClickListener {
        val intent = Intent(this, FilterActivity::class.java)
        if (!(fromDate.isBlank() || toDate.isBlank())) {
            intent.putExtra("start", fromDate)
            intent.putExtra("end", toDate)
        }
        intent.putExtra("branchRequired", 1)
        branches?.let {
            intent.putExtra("branch", it[0])
            intent.putExtra("branchName", branchName)
        }
        startActivityForResult(intent, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_history)
        // Locale.US keeps the digits ASCII whatever the device language. The first load asks for
        // today to today.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDate = dateFormat.format(Date())
        toDate = fromDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.clocking_history)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.clockingRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        // The observer is attached before the first fetch below is started.
        viewModel.lazyHistory.observe(this, ClockingResultObserver(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.clockingSrl).setOnRefreshListener(ClockingRefreshListener(this))
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        // branches is still null here, so the first load covers every branch.
        viewModel.fetchHistory(fromDate, toDate, branches)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the one filterClickListener passes. A cancelled filter keeps the
        // current range, branch and list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fromDate = data?.getStringExtra("start") ?: ""
            toDate = data?.getStringExtra("end") ?: ""
            val branch = data?.getStringExtra("branch")
            // A missing or empty branch extra becomes null, which loads every branch. Otherwise
            // the list holds exactly one branch number, which filterClickListener sends back as
            // it[0].
            branches = if (branch.isNullOrEmpty()) null else listOf(branch)
            // A String is also a CharSequence, so this reads the name whichever of the two was put
            // in.
            branchName = data?.getCharSequenceExtra("branchName")?.toString()
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.fetchHistory(fromDate, toDate, branches)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // With nothing loaded, a toast is shown and no download dialog opens.
            if (clockingList.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            // The dialog's callbacks are given this activity.
            downloadDialogFragment.setListener(ClockingHistoryCallbacksImpl(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /** Exports in the format chosen by filterType, asking for the storage permission first when needed. */
    fun applyFilter() {
        val activity = this
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            if (activity.filterType == 0) activity.exportHtmlPdf() else activity.exportCsv()
        } else {
            // Request code 200 is the one onRequestPermissionsResult checks. The export then
            // resumes there once the permission is granted.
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
            // An empty grantResults array, as when the request is cancelled, counts as a denial.
            // The early return also skips the super call.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            // This makes the same choice as applyFilter: filterType 0 gives the HTML/PDF report
            // and any other value gives CSV.
            if (filterType == 0) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        var content = "Clocking History of ${viewModel.getEmployee()?.employeeName} - ${viewModel.getCompany()?.companyName}%%%%No,Log Type,Clocking Type,Date/Time,Branch,Remark%%"
        for (i in clockingList.indices) {
            val clocking = clockingList[i]
            // Commas and newlines in each value become spaces, so a value cannot split a column or
            // a row; a remark "late, rain" becomes "late  rain". A null name prints as the text
            // null, while a null or empty remark prints as "-".
            content += "${i + 1}," +
                    "${(clocking.logTypeName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(clockingType(clocking)).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(clocking.logDate + " (GMT" + clocking.timezone + ")").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(clocking.branchName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (clocking.remarks.isNullOrEmpty()) "-" else clocking.remarks).toString().replace(",", " ").replace("\n", " ")}%%" +
                    ""
        }
        // The footer is joined with real newlines rather than the %% separator.
        content += "\n\nGenerated by BOSS Pintar for Employee"
        AppHelper.exportCsv(this, "Clocking History", content, viewModel.getEmployee()?.employeeName ?: "")
    }

    fun exportHtmlPdf() {
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        // The border colour is written as %23000, which is #000 in the same percent-encoded form
        // that escapeHtml gives to # in the data.
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>Clocking History of ${viewModel.getEmployee()?.employeeName} - ${viewModel.getCompany()?.companyName}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Log Type</b></td><td><b>Clocking Type</b></td><td><b>Date/Time</b></td><td><b>Branch</b></td><td><b>Remark</b></td></tr>"
        for (i in clockingList.indices) {
            val clocking = clockingList[i]
            // Row numbers start at 1. The date cell joins logDate and timezone, so 08:00 with +7
            // becomes 08:00 (GMT+7).
            html += "<tr><td>${i + 1}</td>" +
                    "<td class=\"name-col\">${clocking.logTypeName}</td>" +
                    "<td class=\"name-col\">${clockingType(clocking)}</td>" +
                    "<td class=\"name-col\">${clocking.logDate + " (GMT" + clocking.timezone + ")"}</td>" +
                    "<td class=\"name-col\">${escapeHtml(clocking.branchName)}</td>" +
                    "<td class=\"name-col\">${if (clocking.remarks.isNullOrEmpty()) "-" else escapeHtml(clocking.remarks)}</td>" +
                    "</tr>"
        }
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        // The company name is passed here, while the CSV export passes the employee name.
        exportHistoryPdf("Clocking History", html, viewModel.getCompany()?.companyName ?: "")
    }

    /**
     * The QR check comes first, so usingQRCode "1" with coordinates 0 and 0 still gives QR Code.
     * Insert Log needs both coordinates to parse to 0.0, for example "0" and "0.0". A null or
     * unparsable value yields null, which is not 0.0, so that row falls through to GPS.
     */
    private fun clockingType(clocking: Clocking): String = when {
        clocking.usingQRCode == "1" -> "QR Code"
        clocking.latitude?.toDoubleOrNull() == 0.0 && clocking.longitude?.toDoubleOrNull() == 0.0 -> "Insert Log"
        else -> "GPS"
    }

    /**
     * & is replaced first, so the entities added afterwards are not escaped again. % is replaced
     * before #, so the %23 made from # does not become %2523; a#b%c turns into a%23b%25c. A null
     * text becomes the string null.
     */
    private fun escapeHtml(text: String?): String = text.toString()
        .replace("&", "&amp;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")
        .replace("\"", "&quot;")
        .replace("%", "%25")
        .replace("#", "%23")

    /** Opens the selected clocking on the map screen. */
    fun openClockingDetail() {
        val intent = Intent(this, ClockingHistoryDetailActivity::class.java)
        // The clocking travels as Gson JSON under the clockingHistory key.
        intent.putExtra("clockingHistory", Gson().toJson(selectedClocking))
        startActivity(intent)
    }
}
