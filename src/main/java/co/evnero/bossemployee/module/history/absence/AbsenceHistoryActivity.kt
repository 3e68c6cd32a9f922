/*
 * Lists one employee's absence requests for a date range and exports them as a PDF or CSV report.
 * onCreate sets both bounds to today and fetches through HistoryViewModel, and the filter button
 * round-trips the range through FilterActivity under request code 1 before fetching again. Export
 * runs from the menu through DownloadDialogFragment and AbsenceActionsHandler to loadAbsences.
 * That method checks the storage permission or requests it under code 200, and the export resumes
 * in onRequestPermissionsResult. Both exporters walk absenceList in order and build the whole
 * report as one string.
 */
package co.evnero.bossemployee.module.history.absence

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
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.history.DownloadDialogFragment
import app.history.absence.AbsenceActionsHandler
import app.history.absence.AbsenceDataObserver
import app.history.absence.AbsenceRefreshListener
import app.history.absence.AbsenceScrollListener
import app.history.viewmodel.HistoryViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Absence history: the absence requests of a date range (today at first), filter, refresh and export as PDF, CSV or e-mail.
 */
class AbsenceHistoryActivity : BaseActivity() {

    /**
     * Koin supplies this HistoryViewModel. Its historyLazy is observed in onCreate, and its
     * employee and company names head both reports; a missing name prints as null inside the title
     * template.
     */
    val viewModel by viewModel<HistoryViewModel>()

    /**
     * The range bounds are yyyy-MM-dd text. They hold today after onCreate, then whatever
     * FilterActivity returns, which becomes an empty string when an extra is missing.
     */
    var startDate: String = ""
    var endDate: String = ""
    // 0 exports the HTML/PDF report, 1 exports CSV
    var filterStatus = 0
    /**
     * These are the rows both exporters walk. Nothing in this class assigns them, and while the
     * list is empty the download item stops at a toast instead of opening the format dialog.
     */
    var absenceList: List<Absence> = emptyList()

    /**
     * The current range goes to FilterActivity only when both bounds are non-blank, so the filter
     * screen never gets half a range. Its answer comes back in onActivityResult under request code
     * 1.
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
        setContentView(R.layout.activity_absence_history)
        // Locale.US keeps the digits ASCII whatever the device language. Start and end are equal,
        // so the first fetch covers today only.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        startDate = dateFormat.format(Date())
        endDate = startDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.absence_history)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.absenceRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        viewModel.historyLazy.observe(this, AbsenceDataObserver<Absence>(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.absenceSrl).setOnRefreshListener(AbsenceRefreshListener(this))
        findViewById<RecyclerView>(R.id.absenceRv).addOnScrollListener(AbsenceScrollListener(this))
        // Nothing in this class hides the overlay after a fetch; exportHistoryPdf hides it only
        // once a PDF has been written.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.fetchHistory(startDate, endDate)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK changes the range, so a cancelled filter keeps the
        // old bounds and fetches nothing. A result lacking an extra still fetches, with an empty
        // bound.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startDate = data?.getStringExtra("start") ?: ""
            endDate = data?.getStringExtra("end") ?: ""
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.fetchHistory(startDate, endDate)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // Returning false here skips the super call. With rows present, the dialog's listener
            // is AbsenceActionsHandler, and the method still falls through to super.
            if (absenceList.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            downloadDialogFragment.setListener(AbsenceActionsHandler(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /** Exports in the format chosen by filterStatus, asking for the storage permission first when needed. */
    fun loadAbsences() {
        val activity = this
        // When the permission is already granted, the chosen exporter runs at once. Otherwise code
        // 200 ties the system's answer to onRequestPermissionsResult, which repeats the same
        // filterStatus choice.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            if (activity.filterStatus == 0) activity.exportHtmlPdf() else activity.exportCsv()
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
            // An empty grantResults, which Android delivers when the request is interrupted,
            // counts as a denial. The return after the dialog skips the super call.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            // filterStatus is read again here, so the format is whatever the field holds when the
            // answer arrives.
            if (filterStatus == 0) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        var content = "Absence History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}%%%%No,Reason,Description,From,To,Request Status,Validated By,Validated On,Remark%%"
        // Row numbers start at 1, so index 0 is written as row 1. In every field, commas and line
        // breaks become spaces so one value cannot add columns or rows; for example, "late, sick"
        // is written as "late  sick".
        for (i in absenceList.indices) {
            // From and To join the date and the time as "date (time)", so a time of 09:00 gives
            // "<date> (09:00)", and with no time only the date remains. A validatedOn that is null
            // or contains "0000" prints "-", because != false treats null like true.
            val absence = absenceList[i]
            content += "${i + 1}," +
                    "${(absence.absenceReasonName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (absence.description.isNullOrEmpty()) "-" else absence.description).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(absence.fromDate + (if (absence.fromTime.isNullOrEmpty()) "" else " (" + absence.fromTime + ")")).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(absence.toDate + (if (absence.toTime.isNullOrEmpty()) "" else " (" + absence.toTime + ")")).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(statusName(absence.requestStatusID)).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (absence.validatedBy.isNullOrEmpty()) "-" else absence.validatedBy).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (absence.validatedOn?.contains("0000") != false) "-" else absence.validatedOn).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (absence.remarks.isNullOrEmpty()) "-" else absence.remarks).toString().replace(",", " ").replace("\n", " ")}%%" +
                    ""
        }
        // The footer follows two real newlines, outside the %% row separators.
        content += "\n\nGenerated by BOSS Pintar for Employee"
        AppHelper.exportCsv(this, "Absence History", content, viewModel.getEmployeeName() ?: "")
    }

    fun exportHtmlPdf() {
        // The overlay goes up before the HTML is built and stays until exportHistoryPdf's export
        // callback, at least two seconds later.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        // The header cells use the same nine columns, in the same order, as the CSV header, so
        // both formats line up.
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>Absence History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Reason</b></td><td><b>Description</b></td><td><b>From</b></td><td><b>To</b></td><td><b>Request Status</b></td><td><b>Validated By</b></td><td><b>Validated On</b></td><td><b>Remark</b></td></tr>"
        for (i in absenceList.indices) {
            val absence = absenceList[i]
            // Every text cell goes through htmlCell. The fallbacks ("-", date with time, the
            // "0000" check) match exportCsv.
            html += "<tr><td>${i + 1}</td>" +
                    "<td class=\"name-col\">${htmlCell(absence.absenceReasonName)}</td>" +
                    "<td class=\"name-col\">${htmlCell(if (absence.description.isNullOrEmpty()) "-" else absence.description)}</td>" +
                    "<td class=\"name-col\">${htmlCell(absence.fromDate + (if (absence.fromTime.isNullOrEmpty()) "" else " (" + absence.fromTime + ")"))}</td>" +
                    "<td class=\"name-col\">${htmlCell(absence.toDate + (if (absence.toTime.isNullOrEmpty()) "" else " (" + absence.toTime + ")"))}</td>" +
                    "<td class=\"name-col\">${htmlCell(statusName(absence.requestStatusID))}</td>" +
                    "<td class=\"name-col\">${htmlCell(if (absence.validatedBy.isNullOrEmpty()) "-" else absence.validatedBy)}</td>" +
                    "<td class=\"name-col\">${htmlCell(if (absence.validatedOn?.contains("0000") != false) "-" else absence.validatedOn)}</td>" +
                    "<td class=\"name-col\">${htmlCell(if (absence.remarks.isNullOrEmpty()) "-" else absence.remarks)}</td>" +
                    "</tr>"
        }
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        exportHistoryPdf("Absence History", html, viewModel.getCompanyName() ?: "")
    }

    /**
     * The & is replaced first so the entities made afterwards are not escaped twice, and the
     * percent-encoding comes last for loadData. For example, "R&D #2" becomes "R&amp;D %232". A
     * null value prints as the text null.
     */
    private fun htmlCell(value: Any?): String = value.toString()
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        .replace("%", "%25").replace("#", "%23")

    /**
     * The status IDs are text: "2" maps to approved, "1" to pending, and any other value, null
     * included, to rejected.
     */
    private fun statusName(statusId: String?): String = when (statusId) {
        "2" -> getString(R.string.approved)
        "1" -> getString(R.string.pending)
        else -> getString(R.string.rejected)
    }
}
