/*
 * Shows an employee's task history for a date range and exports it as a CSV file or as a PDF
 * rendered from HTML. onCreate sets the range to today, registers TaskListObserver on the view
 * model's cached data, then calls fetchTrips. The filter button and onActivityResult replace the
 * range and fetch again. The download menu goes through DownloadDialogFragment and
 * TaskHistoryActions, and exports run directly or after the storage permission result. Both export
 * builders read taskList and the view model's names, so taskList must be assigned before any
 * export runs.
 */
package co.evnero.bossemployee.module.history.task

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feature.config.AppHelper
import app.main2.BaseActivity
import app.history.DownloadDialogFragment
import app.history.task.TaskHistoryActions
import app.history.task.TaskHistoryRefreshListener
import app.history.task.TaskHistoryScrollListener
import app.history.task.TaskListObserver
import app.history.viewmodel3.HistoryViewModel
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.module.history.filter.FilterActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TaskHistoryActivity : BaseActivity() {

    val viewModel by viewModel<HistoryViewModel>()

    /**
     * Both dates hold "yyyy-MM-dd" text once onCreate runs; a blank value stops the range from
     * being sent to FilterActivity.
     */
    var startDate: String = ""
    var endDate: String = ""
    val gson = Gson()
    // 1 exports the HTML/PDF report, any other value exports CSV
    var reportFormat = 1
    lateinit var taskList: List<Task>

    /**
     * Calls onBackPressed first, so the up arrow acts like the back button; the result of super is
     * still returned.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Quotes a field only when it contains a comma or a double quote, doubling each inner quote:
     * a,b becomes "a,b" and say "hi" becomes "say ""hi""". A null value becomes the text null.
     */
    private fun csvField(value: Any?): String {
        val text = value.toString()
        return if (text.contains(',') || text.contains('"')) "\"" + text.replace("\"", "\"\"") + "\"" else text
    }

    /**
     * Escapes "&" before "<" and ">" so the new entities are not escaped again, and encodes "%"
     * before "#" so "%23" is not turned into "%2523". For example, A&B #1 becomes A&amp;B %231.
     * The percent encoding is there because loadData, called with no encoding, reads its content
     * as URL data.
     */
    private fun htmlText(value: Any?): String = value.toString()
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("%", "%25").replace("#", "%23")

    /**
     * Builds the whole report as one string with "%%" markers between the lines: the header, two
     * markers, the column labels, then one record per task or per task detail. Only the footer
     * uses real newlines.
     */
    fun exportCsv() {
        //header report
        val header = "Task History of ${viewModel.getEmployeeName()} - ${viewModel.getCompanyName()}"
        val labelCsv = "No,Title,Start Date,Target Date,Remark,Task Name,Task Detail Remark,Finish Date,Value"
        var stringBuilder = "$header%%%%$labelCsv%%"

        // Tasks are numbered from 1. A task with no details gets "n.0", and detail j gets "n.j",
        // so the third task's second detail is "3.2".
        for (i in taskList.indices) {
            val item = taskList[i]
            //render report
            if (item.details!!.isEmpty()) {
                val detailLabel = "${i + 1}.0"
                val nameCol = item.assessmentTitle
                val dateCol = item.assessmentDate
                val targetCol = item.targetDate
                var remarkCol = "-"
                if (!item.remarks.isNullOrEmpty()) {
                    // Newlines become spaces so one remark cannot split a record across lines.
                    remarkCol = item.remarks.toString().replace("\n", " ")
                }

                // The four trailing dashes fill the detail columns, so this record still has the
                // nine fields named in the label line.
                stringBuilder += "$detailLabel,${csvField(nameCol)},${csvField(dateCol)},${csvField(targetCol)},${csvField(remarkCol)},-,-,-,-%%"
            } else {
                for (j in item.details!!.indices) {
                    val detailItem = item.details!![j]
                    val detailLabel = "${i + 1}.${j + 1}"
                    val nameCol = item.assessmentTitle
                    val dateCol = item.assessmentDate
                    val targetCol = item.targetDate

                    var remarkCol = "-"
                    if (!item.remarks.isNullOrEmpty()) {
                        remarkCol = item.remarks.toString().replace("\n", " ")
                    }
                    // The task's own columns are repeated on every detail record, so each record
                    // can be read on its own.
                    stringBuilder += "$detailLabel,${csvField(nameCol)},${csvField(dateCol)},${csvField(targetCol)},${csvField(remarkCol)},${csvField(detailItem.assessmentName)},"
                    // Only the exact string "1" counts as finished; any other value, including
                    // null, writes three dashes.
                    if (detailItem.isFinished == "1") {
                        var remarkDetailCol = "-"
                        if (!detailItem.remarks.isNullOrEmpty()) {
                            remarkDetailCol = detailItem.remarks.toString().replace("\n", " ")
                        }
                        val finishCol = detailItem.finishDate
                        var valueCol = "-"
                        if (!detailItem.assessmentValue.isNullOrEmpty()) {
                            // Keeps only the part before the first ".", e.g. "85.00" becomes "85".
                            // A value without "." is kept whole.
                            valueCol =
                                detailItem.assessmentValue.substringBefore(".")
                        }
                        stringBuilder += "${csvField(remarkDetailCol)},${csvField(finishCol)},${csvField(valueCol)}%%"
                    } else {
                        stringBuilder += "-,-,-%%"
                    }
                }
            }
        }

        //footer report
        stringBuilder += "\n\nGenerated by BOSS Pintar for Employee"

        // The !! on the employee name throws if the view model has no name.
        AppHelper.exportCsv(
            this,
            "Task History",
            stringBuilder,
            viewModel.getEmployeeName()!!
        )
    }

    /**
     * Shows the loading overlay and builds an HTML table with the same nine columns as the CSV. It
     * loads the table into a hidden WebView added to the screen, then hands that WebView to
     * AppHelper.exportPdf after a delay. The export listener hides the overlay and removes the
     * WebView.
     */
    fun exportHtmlPdf() {
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        //header report
        var htmlPdf =
            "<html><head><style>.name-col{word-break:break-word}</style><head><body>" +
                    "<h2>Task History of ${htmlText(viewModel.getEmployeeName())} - ${htmlText(viewModel.getCompanyName())}</h2>" +
                    "<table style=\"width: 100%; border:1px solid %23000; border-collapse:collapse\" border=\"1\" cellpadding=\"1\">" +
                    "<tr>" +
                    "<td><b>No</b></td>" +
                    "<td><b>Title</b></td>" +
                    "<td><b>Start Date</b></td>" +
                    "<td><b>Target Date</b></td>" +
                    "<td><b>Remark</b></td>" +
                    "<td><b>Task Name</b></td>" +
                    "<td><b>Task Detail Remark</b></td>" +
                    "<td><b>Finish Date</b></td>" +
                    "<td><b>Value</b></td>" +
                    "</tr>"

        //render report
        for (i in taskList.indices) {
            val item = taskList[i]
            if (item.details!!.isEmpty()) {
                // HTML rows carry only the task number, with no ".0" or ".j" suffix.
                val detailLabel = "${i + 1}"
                val nameCol = item.assessmentTitle
                val dateCol = item.assessmentDate
                val targetCol = item.targetDate
                var remarkCol = "-"
                if (!item.remarks.isNullOrEmpty()) {
                    // Newlines are left in here; HTML shows them as spaces in normal text.
                    remarkCol = item.remarks.toString()
                }
                var row = "<tr><td>$detailLabel</td><td class=\"name-col\">${htmlText(nameCol)}</td><td>${htmlText(dateCol)}</td><td>${htmlText(targetCol)}</td><td class=\"name-col\">${htmlText(remarkCol)}</td><td>-</td><td>-</td><td>-</td><td>-</td></tr>"
                htmlPdf += row
            } else {

                for (j in item.details!!.indices) {
                    val detailItem = item.details!![j]
                    val detailLabel = "${i + 1}"
                    val nameCol = item.assessmentTitle
                    val dateCol = item.assessmentDate
                    val targetCol = item.targetDate
                    var remarkCol = "-"
                    if (!item.remarks.isNullOrEmpty()) {
                        remarkCol = item.remarks.toString()
                    }
                    var row = ""
                    // the task columns span all of its detail rows
                    if (j == 0) {
                        // Only the first detail row carries the five task cells, each spanning all
                        // the detail rows. For a task with 3 details, the first row has
                        // rowspan="3" and the next two rows hold only the four detail cells.
                        row = "<td rowspan=\"${item.details!!.size}\">$detailLabel</td><td class=\"name-col\" rowspan=\"${item.details!!.size}\">${htmlText(nameCol)}</td><td rowspan=\"${item.details!!.size}\">${htmlText(dateCol)}</td><td rowspan=\"${item.details!!.size}\">${htmlText(targetCol)}</td><td class=\"name-col\" rowspan=\"${item.details!!.size}\">${htmlText(remarkCol)}</td>"
                    }

                    row += "<td class=\"name-col\">${htmlText(detailItem.assessmentName)}</td>"
                    // A finished detail gives remark, finish date and value cells; any other
                    // detail gives three dash cells.
                    var valueFinishCol = if (detailItem.isFinished == "1") {
                        var remarkDetailCol = "-"
                        if (!detailItem.remarks.isNullOrEmpty()) {
                            remarkDetailCol = detailItem.remarks.toString().replace("\n", " ")
                        }
                        var finishCol = detailItem.finishDate
                        var valueCol = "-"
                        if (!detailItem.assessmentValue.isNullOrEmpty()) {
                            // Same truncation as the CSV export: "85.00" becomes "85", and a value
                            // without "." is kept whole.
                            valueCol =
                                detailItem.assessmentValue.substringBefore(".")
                        }
                        "<td class=\"name-col\">${htmlText(remarkDetailCol)}</td><td>${htmlText(finishCol)}</td><td>${htmlText(valueCol)}</td>"
                    } else {
                        "<td>-</td><td>-</td><td>-</td>"
                    }
                    row += "$valueFinishCol</tr>"
                    htmlPdf += row
                }
            }
        }

        //footer report
        htmlPdf += "</table><br/><br/>Generated by BOSS Pintar for Employee</body></html>"

        //generate pdf
        val tempWebView = WebView(this)
        // Full width, content height, placed below the toolbar inside layoutHistoryRl.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.BELOW, (R.id.toolbarTb))
        tempWebView.layoutParams = layoutParams
        // INVISIBLE rather than GONE, so the view still takes part in layout and gets a size.
        tempWebView.visibility = View.INVISIBLE
        // Together with the wide viewport, this zooms out so the full table width fits the view.
        tempWebView.settings.loadWithOverviewMode = true
        tempWebView.settings.useWideViewPort = true
        // Passing null as the encoding makes the WebView read the data as percent-encoded, which
        // is why htmlText and the "%23000" border colour encode "%" and "#".
        tempWebView.loadData(htmlPdf, "text/html", null)
        findViewById<RelativeLayout>(R.id.layoutHistoryRl).addView(tempWebView)
        // A fixed 2000 ms wait gives the WebView time to render before the PDF is made; no
        // page-load callback is used. Handler() binds to the current thread's looper, which is the
        // main thread here.
        Handler().postDelayed(
            {
                AppHelper.exportPdf(this, "Task History", tempWebView, object :
                    AppHelper.ExportListener {
                    override fun onExported() {
                        findViewById<RelativeLayout>(R.id.loadingRl).setGone()
                        findViewById<RelativeLayout>(R.id.layoutHistoryRl).removeView(tempWebView)
                    }
                }, viewModel.getCompanyName()!!)
            },
            2000L
        )
    }

    /**
     * Sends the current range only when both dates are non-blank. Request code 1 must match the
     * check in onActivityResult.
     */
    private val filterClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.filterFab -> {
                val intent = Intent(this@TaskHistoryActivity, FilterActivity::class.java)
                if (!(startDate.isBlank() || endDate.isBlank())) {
                    intent.putExtra("start", startDate)
                    intent.putExtra("end", endDate)
                }
                startActivityForResult(intent, 1)
            }
        }
    }

    /**
     * Runs only for request 1 with RESULT_OK, so a cancelled filter keeps the old range and list.
     * A missing extra becomes "" before the new fetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            startDate = data?.getStringExtra("start") ?: ""
            endDate = data?.getStringExtra("end") ?: ""

            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            viewModel.fetchTrips(startDate, endDate)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sets up the toolbar, list and listeners, and fetches the current day's tasks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_history)
        // Locale.US keeps the digits ASCII whatever the device locale is, so start and end both
        // become today's date, such as 2023-05-04.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = Date()
        startDate = dateFormat.format(date)
        endDate = dateFormat.format(date)

        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            title = getString(R.string.task_history)
            setDisplayHomeAsUpEnabled(true)
        }

        findViewById<RecyclerView>(R.id.taskRv).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        // The observer is registered before the first fetch, tied to this activity's lifecycle.
        viewModel.cachedRepository.value.observe(
            this,
            TaskListObserver(this)
        )

        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        viewModel.fetchTrips(startDate, endDate)

        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(
            filterClickListener
        )

        // Swipe-to-refresh and scroll events are handled by separate listener classes that receive
        // this activity.
        findViewById<SwipeRefreshLayout>(R.id.taskSrl).setOnRefreshListener(
            TaskHistoryRefreshListener(
                this
            )
        )

        findViewById<RecyclerView>(R.id.taskRv).addOnScrollListener(
            TaskHistoryScrollListener(
                this
            )
        )
    }

    /**
     * Inflates the download menu that onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * For the download item, shows a toast and returns false when there is nothing to export;
     * otherwise it opens the format dialog. Other items go straight to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemDownload) {
            // taskList is lateinit; before it is assigned there is nothing to export.
            if (!::taskList.isInitialized || taskList.isEmpty()) {
                Toast.makeText(
                    this@TaskHistoryActivity,
                    R.string.there_is_no_report_to_export,
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }

            // The dialog's choice is handled by TaskHistoryActions with this activity.
            val downloadDialogFragment = DownloadDialogFragment()
            downloadDialogFragment.setListener(TaskHistoryActions(this))
            downloadDialogFragment.show(supportFragmentManager, null)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Code 200 is the request code used by exportOrRequestPermission.
        when (requestCode) {
            // storage permission request
            200 -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    // On denial, shows a dialog and returns before super is called.
                    var message = getString(R.string.dialog_device_storage_save)
                    val dialog = AlertDialog.Builder(this).apply {
                        setTitle(R.string.request_error)
                        setMessage(message)
                    }
                    dialog.setPositiveButton(R.string.close, null).show()
                    return
                } else {
                    // permission was granted, yay!
                    if (reportFormat == 1) {
                        exportHtmlPdf()
                    } else {
                        exportCsv()
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        const val ZERO_CODE = 0

        @JvmStatic
        fun exportOrRequestPermission(activity: TaskHistoryActivity) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (activity.reportFormat == 1) {
                    activity.exportHtmlPdf()
                } else {
                    activity.exportCsv()
                }
            } else {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    200
                )
            }
        }
    }
}
