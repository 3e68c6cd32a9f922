/*
 * Lists the trips of a date range, lets the user change the range, and exports the loaded list as
 * an HTML/PDF report or as CSV. The range starts as today in both startDate and endDate.
 * filterClickListener hands the range to FilterActivity under request code 1, and onActivityResult
 * reads the new range back and asks filterViewModel for it again. tripList and selectedTrip are
 * the shared state that the exporters and showTripDetail read, so they must be filled before the
 * download menu or the detail view is used. Export first checks the storage permission under
 * request code 200, and onRequestPermissionsResult resumes the same branch once it is granted.
 */
package co.evnero.bossemployee.module.history.trip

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
import app.history.trip.TripActionListener
import app.history.trip.TripRefreshListener
import app.history.trip.TripsObserver
import app.history.viewmodel4.FilterViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Trip history: the trips of a date range (today at first), filter, refresh, the map of one trip and export as PDF, CSV or e-mail.
 */
class TripHistoryActivity : BaseActivity() {

    /**
     * Injected by Koin and scoped to this activity; its trips LiveData is observed in onCreate,
     * and getEmployeeName and getCompanyName supply the report titles.
     */
    val filterViewModel by viewModel<FilterViewModel>()

    /**
     * Kept as yyyy-MM-dd strings; a filter result that lacks either extra leaves that field empty.
     */
    var startDate: String = ""
    var endDate: String = ""
    // 0 exports the HTML/PDF report, 1 exports CSV
    var filterMode = 0
    /**
     * Read by the download menu check and by both exporters; each report row is numbered as its
     * index plus one.
     */
    var tripList: ArrayList<Trip> = ArrayList()
    /**
     * Must be assigned before showTripDetail runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedTrip: Trip

    val filterClickListener = View.OnClickListener {
        val intent = Intent(this, FilterActivity::class.java)
        // A range with either end blank is not sent at all, so FilterActivity gets both dates or
        // neither.
        if (!(startDate.isBlank() || endDate.isBlank())) {
            intent.putExtra("start", startDate)
            intent.putExtra("end", endDate)
        }
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_history)
        // Locale.US keeps the digits ASCII whatever the device locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        startDate = dateFormat.format(Date())
        // The first load covers a single day: start and end are both today.
        endDate = startDate

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.apply {
            title = getString(R.string.trip_history)
            setDisplayHomeAsUpEnabled(true)
        }
        findViewById<RecyclerView>(R.id.tripRv).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        filterViewModel.trips.observe(this, TripsObserver<Trip>(this))
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.tripSrl).setOnRefreshListener(TripRefreshListener(this))
        // The loading overlay is shown before each load request, here and in onActivityResult.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        filterViewModel.applyDateFilter(startDate, endDate)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled filter, leaves the current range and list
        // untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A missing extra becomes an empty string, and that empty string is still passed to
            // applyDateFilter.
            startDate = data?.getStringExtra("start") ?: ""
            endDate = data?.getStringExtra("end") ?: ""
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            filterViewModel.applyDateFilter(startDate, endDate)
        }
        // super runs for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // With nothing loaded, a toast is shown and false is returned without calling super.
            if (tripList.isEmpty()) {
                Toast.makeText(this, R.string.there_is_no_report_to_export, Toast.LENGTH_SHORT).show()
                return false
            }
            val downloadDialogFragment = DownloadDialogFragment()
            // filterMode must hold the chosen format before loadTrips or the permission callback
            // runs, because both of them branch on it.
            downloadDialogFragment.setListener(TripActionListener(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    /** Exports in the format chosen by filterMode, asking for the storage permission first when needed. */
    fun loadTrips() {
        val activity = this
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // With the permission already granted the export runs at once; otherwise it waits for
            // onRequestPermissionsResult.
            if (activity.filterMode == 0) activity.exportHtmlPdf() else activity.exportCsv()
        } else {
            // Request code 200 must match the check in onRequestPermissionsResult, or the export
            // never resumes after the grant.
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
            // An empty grantResults counts as a denial; the dialog is shown and super is not
            // called.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getString(R.string.dialog_device_storage_save))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            // Runs the same export that loadTrips would have run.
            if (filterMode == 0) exportHtmlPdf() else exportCsv()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun exportCsv() {
        // Rows are separated by "%%" (AppHelper.exportCsv splits on it)
        var content = "Trip History of ${filterViewModel.getEmployeeName()} - ${filterViewModel.getCompanyName()}%%%%No,Trip Status,Start Branch,Finish Branch,Started On,Finished On,Mode,Travel Distance,Duration,Start Remark,Finish Remark%%"
        // The leading %%%% in content gives an empty row between the title and the column header.
        // Each trip then adds one row of 11 columns, and every value has its commas and line
        // breaks turned into spaces so it stays one cell in one row, e.g. a,b becomes a b.
        for (i in tripList.indices) {
            val trip = tripList[i]
            // Null branch names and a null finish time print as -, and a null distance or duration
            // prints as Unknown; a duration of 120 prints as 120 second. Both times get
            // (GMT<timeZone>) appended, even when the finish time is -.
            content += "${i + 1}," +
                    "${(trip.tripStatusName).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(trip.startBranchName ?: "-").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(trip.finishBranchName ?: "-").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(trip.startedOn + " (GMT" + trip.timeZone + ")").toString().replace(",", " ").replace("\n", " ")}," +
                    "${((trip.finishedOn ?: "-") + " (GMT" + trip.timeZone + ")").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(trip.transportationType).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(trip.distanceKM ?: "Unknown").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (trip.durationSecond != null) trip.durationSecond + " second" else "Unknown").toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (trip.startRemarks.isNullOrEmpty()) "-" else trip.startRemarks).toString().replace(",", " ").replace("\n", " ")}," +
                    "${(if (trip.finishRemarks.isNullOrEmpty()) "-" else trip.finishRemarks).toString().replace(",", " ").replace("\n", " ")}%%" +
                    ""
        }
        // The footer follows the last %% after two line breaks.
        content += "\n\nGenerated by BOSS Pintar for Employee"
        // The employee name, or an empty string when it is null, goes in as the last argument.
        AppHelper.exportCsv(this, "Trip History", content, filterViewModel.getEmployeeName() ?: "")
    }

    fun exportHtmlPdf() {
        // The overlay is shown before the HTML is built.
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        var html = "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                "<h2>Trip History of ${filterViewModel.getEmployeeName()} - ${filterViewModel.getCompanyName()}</h2>" +
                "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                "<tr><td><b>No</b></td><td><b>Trip Status</b></td><td><b>Start Branch</b></td><td><b>Finish Branch</b></td><td><b>Started On</b></td><td><b>Finished On</b></td><td><b>Mode</b></td><td><b>Travel Distance</b></td><td><b>Duration</b></td><td><b>Start Remark</b></td><td><b>Finish Remark</b></td></tr>"
        // Same 11 columns as the CSV, but commas are kept here, and only the two remark cells pass
        // through htmlText.
        for (i in tripList.indices) {
            val trip = tripList[i]
            html += "<tr><td>${i + 1}</td>" +
                    "<td class=\"name-col\">${trip.tripStatusName}</td>" +
                    "<td class=\"name-col\">${trip.startBranchName ?: "-"}</td>" +
                    "<td class=\"name-col\">${trip.finishBranchName ?: "-"}</td>" +
                    "<td class=\"name-col\">${trip.startedOn + " (GMT" + trip.timeZone + ")"}</td>" +
                    "<td class=\"name-col\">${(trip.finishedOn ?: "-") + " (GMT" + trip.timeZone + ")"}</td>" +
                    "<td class=\"name-col\">${trip.transportationType}</td>" +
                    "<td class=\"name-col\">${trip.distanceKM ?: "Unknown"}</td>" +
                    "<td class=\"name-col\">${if (trip.durationSecond != null) trip.durationSecond + " second" else "Unknown"}</td>" +
                    "<td class=\"name-col\">${htmlText(if (trip.startRemarks.isNullOrEmpty()) "-" else trip.startRemarks)}</td>" +
                    "<td class=\"name-col\">${htmlText(if (trip.finishRemarks.isNullOrEmpty()) "-" else trip.finishRemarks)}</td>" +
                    "</tr>"
        }
        html += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"
        // Unlike the CSV call, the PDF call receives the company name.
        exportHistoryPdf("Trip History", html, filterViewModel.getCompanyName() ?: "")
    }

    /** Opens the selected trip on the map screen. */
    fun showTripDetail() {
        val intent = Intent(this, TripHistoryMapActivity::class.java)
        // The whole trip is serialized to JSON with Gson.
        intent.putExtra("tripHistory", Gson().toJson(selectedTrip))
        startActivity(intent)
    }
}
