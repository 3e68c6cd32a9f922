/*
 * Loads daily attendance summaries for a date range, starting with today, into an adapter with
 * expandable rows, and exports them as an HTML/PDF report or as CSV. The adapter is built once
 * from the dailyLogs and selections lists, so those two lists are the state it shares with
 * whatever fills and toggles them. onCreate and onActivityResult both show the loading overlay and
 * call viewModel.loadHistory with fromDate, toDate and selectedStatus. Export runs from the menu
 * item to DownloadDialogFragment to export, which asks for the storage permission under request
 * code 200 when it is missing and resumes in onRequestPermissionsResult.
 */
package co.evnero.bossemployee.module.history.daily

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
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
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.history.DownloadDialogFragment
import app.history.daily.DailyClockAdapter
import app.history.daily.DailyClockCallbackImpl
import app.history.daily.DailyClockCheckedListener
import app.history.daily.DailyClockRefreshListener
import app.history.daily.DailyClockResponseObserver
import app.history.daily.DailyClockToggleLambda
import app.history.daily.DailyClockViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.DailyClockResponse
import co.evnero.bossemployee.data.response.DailyLogResponse
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Daily clock history: the daily attendance summaries of a date range (today at first), filter, refresh, expandable rows and export as PDF, CSV or e-mail.
 */
class DailyClockActivity : BaseActivity() {

    val viewModel by viewModel<DailyClockViewModel>()

    /**
     * Dates are yyyy-MM-dd text. A blank value is not forwarded to FilterActivity.
     */
    var fromDate: String = ""
    var toDate: String = ""
    // true exports CSV, false the HTML/PDF report
    var isCsv = false
    /**
     * The adapter below keeps this exact list instance. Contents must be changed in place, because
     * assigning a new list would leave the adapter showing the old one.
     */
    var dailyLogs: ArrayList<DailyClockResponse> = ArrayList()
    // "1" shows the log of each day, "0" the summary
    var selectedStatus = "0"
    // true when the row at that position is collapsed
    val selections = ArrayList<Boolean>()
    /**
     * Kotlin runs property initializers in order of declaration. dailyLogs and selections must
     * stay above this line, or the adapter would receive them still unset. The toggle lambda is
     * given this activity before onCreate has run.
     */
    val dailyState = DailyClockAdapter(dailyLogs, selections, DailyClockToggleLambda(this))

    /**
     * Only the date range is sent, and only when both dates are non-blank.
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
        setContentView(R.layout.activity_daily_clock)
        // Locale.US keeps the digits ASCII under any device language. Both dates begin as today.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDate = dateFormat.format(Date())
        toDate = fromDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.daily_clock_history)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.dailyClockRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        // The adapter is attached before the observer and the first load.
        findViewById<RecyclerView>(R.id.dailyClockRv).adapter = dailyState
        // The observer, the refresh listener and the checkbox listener are all given this
        // activity.
        viewModel.dailyLog.observe(this, DailyClockResponseObserver<Resource<DailyLogResponse>>(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.dailyClockSrl).setOnRefreshListener(DailyClockRefreshListener(this))
        findViewById<CheckBox>(R.id.showDailyCb).setOnCheckedChangeListener(DailyClockCheckedListener(this))
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        // selectedStatus starts as "0", so the first load asks for the summary.
        viewModel.loadHistory(fromDate, toDate, selectedStatus)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches filterClickListener. A missing date extra becomes "".
        // selectedStatus keeps its current value across filter changes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fromDate = data?.getStringExtra("start") ?: ""
            toDate = data?.getStringExtra("end") ?: ""
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.loadHistory(fromDate, toDate, selectedStatus)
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
            if (dailyLogs.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            downloadDialogFragment.setListener(DailyClockCallbackImpl(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /** Exports in the format chosen by isCsv, asking for the storage permission first when needed. */
    fun export() {
        val activity = this
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            if (!activity.isCsv) activity.exportHtmlPdf() else activity.exportCsv()
        } else {
            // Request code 200 is the one onRequestPermissionsResult checks, where the export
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
            // An empty grantResults array, as from a cancelled request, counts as a denial, and
            // the method returns before calling super.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            // This makes the same choice as export: isCsv false gives the HTML/PDF report and true
            // gives CSV.
            if (!isCsv) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        var content = "${getString(R.string.daily_clock_history)} - ${viewModel.getCompanyName()}%%%%No,Date,Employee ID,Employee,Check In,Check In Branch,Check Out,Check Out Branch,Break Out,Break Out Branch,Break In,Break In Branch,Overtime In,Overtime In Branch,Overtime Out,Overtime Out Branch,Come Late,Return Earlier,Break Earlier,Break Time,Total Overtime,Over Break Time%%"
        for (i in dailyLogs.indices) {
            val data = dailyLogs[i]
            // Commas and newlines become spaces in each value, so no value can split a column or a
            // row; "08:00, late" becomes "08:00  late". A null field prints as the text null. Row
            // numbers start at 1.
            content += "${i + 1}," +
                    "${(data.date).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.employeeID).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.employeeName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.checkIn).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.checkInBranch).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.checkOut).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.checkOutBranch).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.breakOut).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.breakOutBranch).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.breakIn).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.breakInBranch).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.overtimeIn).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.overtimeInBranch).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.overtimeOut).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.overtimeOutBranch).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.comeLate).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.returnEarlier).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.breakEarlier).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.breakTime).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.totalOvertime).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(data.overBreakTime).toString().replace(",", " ").replace("\n", " ")}%%" +
                    ""
        }
        // The footer is joined with real newlines rather than the %% separator.
        content += "\n\nGenerated by BOSS Pintar for Employee"
        // Unlike the other history screens, the CSV export here passes the company name, or ""
        // when there is none.
        AppHelper.exportCsv(this, "Daily Clock History", content, viewModel.getCompanyName() ?: "")
    }

    fun exportHtmlPdf() {
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        // The border colour is written as %23000, the percent-encoded form of #000, matching what
        // escapeHtml gives to # in the data.
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>${getString(R.string.daily_clock_history)} - ${viewModel.getCompanyName()}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Date</b></td><td><b>Employee ID</b></td><td><b>Employee</b></td><td><b>Check In</b></td><td><b>Check In Branch</b></td><td><b>Check Out</b></td><td><b>Check Out Branch</b></td><td><b>Break Out</b></td><td><b>Break Out Branch</b></td><td><b>Break In</b></td><td><b>Break In Branch</b></td><td><b>Overtime In</b></td><td><b>Overtime In Branch</b></td><td><b>Overtime Out</b></td><td><b>Overtime Out Branch</b></td><td><b>Come Late</b></td><td><b>Return Earlier</b></td><td><b>Break Earlier</b></td><td><b>Break Time</b></td><td><b>Total Overtime</b></td><td><b>Over Break Time</b></td></tr>"
        for (i in dailyLogs.indices) {
            val data = dailyLogs[i]
            // Every one of the 21 data cells passes through escapeHtml, in the same order as the
            // header above. Adding or removing a column means changing the header, this row and
            // the CSV export together.
            html += "<tr><td>${i + 1}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.date)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.employeeID)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.employeeName)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.checkIn)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.checkInBranch)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.checkOut)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.checkOutBranch)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.breakOut)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.breakOutBranch)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.breakIn)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.breakInBranch)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.overtimeIn)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.overtimeInBranch)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.overtimeOut)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.overtimeOutBranch)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.comeLate)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.returnEarlier)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.breakEarlier)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.breakTime)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.totalOvertime)}</td>" +
                    "<td class=\"name-col\">${escapeHtml(data.overBreakTime)}</td>" +
                    "</tr>"
        }
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        // The company name is the last argument, or "" when there is none.
        exportHistoryPdf("Daily Clock History", html, viewModel.getCompanyName() ?: "")
    }

    /**
     * The value is typed Any?, so any field type goes through toString, and null becomes the text
     * null. & is replaced first, so the entities that follow are not escaped again. % is replaced
     * before #, so 50%#1 becomes 50%25%231 and not %2523.
     */
    private fun escapeHtml(value: Any?): String =
        value.toString().replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;")
            .replace("%", "%25").replace("#", "%23")
}
