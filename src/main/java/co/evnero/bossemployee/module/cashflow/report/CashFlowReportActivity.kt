/*
 * Builds the cash flow export screen: the user picks a date range, report type, transaction
 * format, wallet, transaction type, category and output format, then confirms to fetch and export
 * a report. onCreate sets default dates, puts an "all" entry with id "-1" at the front of the
 * wallet and category lists, and attaches listener objects that hold this activity and change its
 * public fields. On export, a storage permission check leads to a confirmation dialog, whose
 * listener sends the period or category fetch to the repository. Observers on the view model's
 * LiveData then call buildCsvReport or buildHtmlReport, which end in showExportSuccess or an error
 * dialog.
 */
package co.evnero.bossemployee.module.cashflow.report

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.formatDayMonthYear
import app.ext.setVisible
import app.cashflow.report.CashFlowReportViewModel
import app.cashflow.report.CategoryDataObserver
import app.cashflow.report.CategoryFilterClickListener
import app.cashflow.report.CashFlowReportObserver
import app.cashflow.report.PdfExportTask
import app.cashflow.report.RefreshListener
import app.cashflow.report.ReportExportObserver
import app.cashflow.report.ReportFormatMenuClickListener
import app.cashflow.report.ReportTypeMenuClickListener
import app.cashflow.report.SubmitClickListener
import app.cashflow.report.TransactionFormatMenuClickListener
import app.cashflow.report.TransactionTypeClickListener
import app.cashflow.report.WalletFilterClickListener
import app.feature.config.DualActionListener
import app.main2.BaseActivity
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.helper.enums.CashFlowWalletBackground
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CashFlowDateListener
import unnamed.CashFlowDatePickerClickListener
import unnamed.DialogActionListener
import unnamed.DialogButtonClickListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CashFlowReportActivity : BaseActivity() {

    companion object {
        /**
         * Not read anywhere in this class.
         */
        const val DEFAULT_INDEX = 0
    }

    val viewModel: CashFlowReportViewModel by viewModel()

    // header data
    lateinit var fromDate: String
    /**
     * Both dates are "yyyy-MM-dd" strings set in configDatePicker; they are passed unchanged to
     * the repository fetches and the view model export builders.
     */
    lateinit var toDate: String
    /**
     * Only "period" and "category" are acted on by the fetch in positiveListener; any other value
     * sends no request.
     */
    var reportType: String = "period"
    /**
     * Used only by period reports; its value is sent to fetchCashFlowPeriodReport and passed to
     * the period export builders.
     */
    var transactionFormat = CashFlowTransactionFormat.DAILY

    // wallet filter
    var dashboards = ArrayList<CashFlowDashboard>()

    // transaction filter
    var walletNos = ArrayList<String>()
    /**
     * Holds exactly three options in this order: all ("-1"), income, expense.
     */
    var transactionOptions = ArrayList<KeyValue>()
    /**
     * "-1" means all transactions; while it holds, both the type and the category list are sent to
     * the repository as null.
     */
    var selectedTransactionType = "-1"

    // category filter
    var incomeCategories = ArrayList<CashFlowCategory>()
    /**
     * Each list starts with an "all categories" entry at index 0 whose ids are "-1";
     * updateSelectedCategoryNos relies on that marker to drop it.
     */
    var expenseCategories = ArrayList<CashFlowCategory>()
    /**
     * Rebuilt by updateSelectedCategoryNos and sent only when a transaction type other than "-1"
     * is selected.
     */
    var selectedCategoryNos = ArrayList<String>()

    // report format
    var reportFormat = "csv"

    /////////////////
    // DATE PICKER //
    /////////////////

    val dialogHolder = Gson()

    /**
     * Initialised in configDatePicker, which onCreate calls before any click listener is attached,
     * so the lateinit fields are set before use.
     */
    lateinit var fromCalendar: Calendar
    lateinit var toCalendar: Calendar

    private lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener

    /**
     * Each dialog opens on the date its calendar held at creation.
     */
    lateinit var fromDatePickerDialog: DatePickerDialog
    lateinit var toDatePickerDialog: DatePickerDialog

    ///////////////////////
    // BASE ACTIVITY BEG //
    ///////////////////////

    override fun onSupportNavigateUp(): Boolean {
        // The activity is finished before the superclass handles the up action, so going up always
        // closes this screen.
        finish()
        return super.onSupportNavigateUp()
    }

    /////////////////////
    // BASE ACTIVITY E //
    /////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: the layout must be set before configToolbar and configDatePicker look
        // up views by id.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow_report)
        configToolbar()
        configDatePicker()

        // header events beg
        findViewById<TextView>(R.id.cashFlowReportFromDateTv).setOnClickListener(CashFlowDatePickerClickListener(0, this))
        // The index 0 or 1 passed to each listener picks the "from" or the "to" date, the same
        // indices used for the CashFlowDateListener instances.
        findViewById<TextView>(R.id.cashFlowReportToDateTv).setOnClickListener(CashFlowDatePickerClickListener(1, this))
        findViewById<SwipeRefreshLayout>(R.id.cashFlowReportRefreshSrl).setOnRefreshListener(RefreshListener(this))
        findViewById<TextView>(R.id.cashFlowReportTypeTv).setOnClickListener(ReportTypeMenuClickListener(this))
        findViewById<TextView>(R.id.cashFlowReportTransactionFormatTv).setOnClickListener(TransactionFormatMenuClickListener(this))
        // header events end

        // wallet filter beg
        val initDashboards = viewModel.cashFlowRepository.getDashboardList().value?.data
        // The `!!` requires the repository's dashboard LiveData to already hold data when the
        // screen opens; a null list throws here.
        dashboards.addAll(initDashboards!!)
        // walletNos is filled before the "all wallets" entry is inserted, so it holds only real
        // wallet numbers. Example: dashboards [A, B] gives walletNos [A, B] and dashboards [all,
        // A, B].
        for (dashboard in dashboards) {
            walletNos.add(dashboard.cashFlowWalletNo)
        }
        // The "-1" id marks this entry as "all wallets"; it is shown in the filter but never sent
        // to the repository.
        dashboards.add(0, CashFlowDashboard("-1", getString(R.string.all_wallets), CashFlowWalletBackground.BLOB_PURPLE.value.toString(), null, null, null, null, null, null))
        findViewById<TextView>(R.id.cashFlowReportWalletTv).setOnClickListener(WalletFilterClickListener(this))
        // wallet filter end

        // transaction filter beg
        val transactionTypeAll = KeyValue("-1", getString(R.string.all_transactions))
        val transactionTypeIncome = KeyValue(CashFlowTransactionType.INCOME.value.toString(), getString(R.string.income))
        val transactionTypeExpense = KeyValue(CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.expense))

        transactionOptions.add(transactionTypeAll)
        transactionOptions.add(transactionTypeIncome)
        transactionOptions.add(transactionTypeExpense)

        findViewById<TextView>(R.id.cashFlowReportTransactionTypeTv).setOnClickListener(TransactionTypeClickListener(this))
        // transaction filter end

        // category filter beg
        val incomeCategoryAll = CashFlowCategory("-1", "-1", CashFlowTransactionType.INCOME.value.toString(), getString(R.string.all_categories), null, null, null, null)
        val expenseCategoryAll = CashFlowCategory("-1", "-1", CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.all_categories), null, null, null, null)

        incomeCategories.add(0, incomeCategoryAll)
        expenseCategories.add(0, expenseCategoryAll)

        findViewById<TextView>(R.id.cashFlowReportCategoryTv).setOnClickListener(CategoryFilterClickListener(this))
        // category filter end

        // report format beg
        findViewById<TextView>(R.id.cashFlowReportReportFormatTv).setOnClickListener(ReportFormatMenuClickListener(this))
        // report format end

        // action beg
        findViewById<Button>(R.id.cashFlowReportExportBt).setOnClickListener(SubmitClickListener(this))
        // action end

        viewModel.reportItems.observe(this, CategoryDataObserver(this))
        viewModel.reportSummary.observe(this, ReportExportObserver(this))
        viewModel.reportTotals.observe(this, CashFlowReportObserver(this))

        // Request results are not read here; they reach the screen only through repository or view
        // model LiveData.
        viewModel.cashFlowRepository.fetchCashFlowCategory()
    }

    private fun configToolbar() {
        setSupportActionBar(findViewById(R.id.toolbarTb) as Toolbar?)
        val actionBar = supportActionBar
        actionBar?.let {
            it.title = getString(R.string.export_data) // set toolbar
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    ////////////////////////
    // DATE PICKER BEG //
    ////////////////////////
    private fun configDatePicker() {
        // Locale.US keeps the digits and separators of the "yyyy-MM-dd" strings fixed whatever the
        // device locale is.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        fromCalendar = Calendar.getInstance()
        toCalendar = Calendar.getInstance()
        // The range defaults to day 1 of the current month through today, for example the 1st up
        // to the 20th when opened on the 20th.
        fromCalendar.set(Calendar.DAY_OF_MONTH, 1)
        fromDate = dateFormatter.format(fromCalendar.time)
        Calendar.getInstance().let {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            toDate = format.format(it.time)
        }

        findViewById<TextView>(R.id.cashFlowReportFromDateTv).text = fromDate.formatDayMonthYear()
        findViewById<TextView>(R.id.cashFlowReportToDateTv).text = toDate.formatDayMonthYear()

        fromDateSetListener = CashFlowDateListener(0, this, dateFormatter)
        toDateSetListener = CashFlowDateListener(1, this, dateFormatter)

        // Both dialogs use the older Holo light theme and start on the calendar values set above.
        fromDatePickerDialog = DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, fromDateSetListener, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH))
        toDatePickerDialog = DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, toDateSetListener, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH))
    }

    ////////////////////
    // BUTTON ACTIONS //
    // callback listener
    private val positiveListener = object : DualActionListener {
        // Does nothing; only onNegative starts a request.
        override fun onPositive() {
            // do nothing
        }

        override fun onNegative() {
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
            // The final true argument is passed to both fetches; the loading overlay shown just
            // above stays visible until other code hides it.
            if (reportType == "period") {
                viewModel.cashFlowRepository.fetchCashFlowPeriodReport(
                    fromDate, toDate, walletNos,
                    if (selectedTransactionType == "-1") null else selectedTransactionType,
                    if (selectedTransactionType == "-1") null else selectedCategoryNos,
                    transactionFormat.value, true
                )
            }
            if (reportType == "category") {
                viewModel.cashFlowRepository.fetchCashFlowCategoryReport(
                    fromDate, toDate, walletNos,
                    if (selectedTransactionType == "-1") null else selectedTransactionType,
                    if (selectedTransactionType == "-1") null else selectedCategoryNos,
                    true
                )
            }
        }
    }

    /**
     * Request code 200 must match the case in onRequestPermissionsResult. Once the permission is
     * granted, the confirmation dialog is shown and both of its buttons pass positiveListener to
     * DialogActionListener.
     */
    fun requestExportPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.export_data))
            builder.setMessage(getString(R.string.are_you_sure_you_want_to_export_cash_flow_data))
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.yes), DialogActionListener(0, R.string.export_data, R.string.are_you_sure_you_want_to_export_cash_flow_data, this, positiveListener))
            builder.setNegativeButton(getString(R.string.no), DialogActionListener(1, R.string.export_data, R.string.are_you_sure_you_want_to_export_cash_flow_data, this, positiveListener))
            builder.create().show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    /**
     * On a grant the method calls requestExportPermission again, which now finds the permission
     * and shows the confirmation. An empty grantResults, for example from a cancelled request,
     * counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            200 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestExportPermission()
                } else {
                    val message = getString(R.string.dialog_device_storage_save)
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(message)
                    builder.setPositiveButton(R.string.close, null)
                    builder.create().show()
                    // Returning here skips the superclass call for a denied request; granted
                    // requests and other codes still reach it.
                    return
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Copies every category number from the list that matches the selected type, then drops the
     * "-1" placeholder. Example: income selected with ids ["-1", "5", "7"] gives ["5", "7"]. When
     * the type is "-1", the list stays empty.
     */
    fun updateSelectedCategoryNos() {
        selectedCategoryNos.clear()

        if (selectedTransactionType == CashFlowTransactionType.INCOME.value.toString()) {
            for (category in incomeCategories) {
                selectedCategoryNos.add(category.cashFlowCategoryNo)
            }

            // remove drops only the first "-1"; the list holds one placeholder, so one removal is
            // enough.
            if (selectedCategoryNos.contains("-1")) {
                selectedCategoryNos.remove("-1")
            }
        } else if (selectedTransactionType == CashFlowTransactionType.EXPENSE.value.toString()) {
            for (category in expenseCategories) {
                selectedCategoryNos.add(category.cashFlowCategoryNo)
            }

            if (selectedCategoryNos.contains("-1")) {
                selectedCategoryNos.remove("-1")
            }
        }
    }

    //////////////////////
    // EXPORT FUNCTIONS //
    //////////////////////
    fun buildCsvReport(type: String, periodStatistics: List<CashFlowPeriodStatistic>?, categoryStatistics: List<CashFlowCategoryStatistic>?) {
        // The view model's returned string is passed on as a file name, so a non-null result means
        // a file was written; null, or a type other than "period" or "category", leads to the
        // error dialog.
        var report: String? = null

        if (type == "period") report = viewModel.doPeriodCsvExport(fromDate, toDate, transactionFormat, periodStatistics)
        else if (type == "category") report = viewModel.doCategoryCsvExport(fromDate, toDate, categoryStatistics)

        if (report != null) {
            showExportSuccess("Cash Flow Report", report)
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.request_error)
            builder.setMessage(R.string.failed_to_generate_cash_flow_report)
            builder.setPositiveButton(R.string.close, null)
            builder.create().show()
        }
    }

    /**
     * Instead of a file name, the HTML result is loaded into a hidden WebView, and PdfExportTask
     * later turns that view into the exported document.
     */
    fun buildHtmlReport(type: String, periodStatistics: List<CashFlowPeriodStatistic>?, categoryStatistics: List<CashFlowCategoryStatistic>?) {
        var report: String? = null

        if (type == "period") report = viewModel.doPeriodHtmlExport(fromDate, toDate, transactionFormat, periodStatistics)
        else if (type == "category") report = viewModel.doCategoryHtmlExport(fromDate, toDate, categoryStatistics)

        if (report != null) {
            val webView = WebView(this)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            // The view is placed below the toolbar inside cashFlowReportRl, so the toolbar id must
            // be a sibling in that same RelativeLayout.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbarTb)
            webView.layoutParams = layoutParams
            // INVISIBLE, unlike GONE, keeps the view measured and laid out, so it renders content
            // without being seen.
            webView.visibility = View.INVISIBLE
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.loadDataWithBaseURL(null, report, "text/html", "UTF-8", null)

            findViewById<RelativeLayout>(R.id.cashFlowReportRl).addView(webView)
            // The loading overlay covers the screen while the delayed export task waits.
            findViewById<RelativeLayout>(R.id.loadingRl).setVisible()

            // the hidden web view needs time to render before it is exported
            Handler().postDelayed(PdfExportTask(this, webView), 2000)
        } else {
            // Reached when the view model returns null or the type is neither "period" nor
            // "category".
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.request_error)
            builder.setMessage(R.string.failed_to_generate_cash_flow_report)
            builder.setPositiveButton(R.string.close, null)
            builder.create().show()
        }
    }

    /////////////////////////
    // EXPORT FUNCTIONS E //
    /////////////////////////

    fun showExportSuccess(title: String, fileName: String) {
        // The message puts the file name between localized fragments, separated by single spaces.
        val message = getString(R.string.dialog_historyexported) + " " + fileName + " " + getString(R.string.dialog_historyexporteddocuments) + " " + getString(R.string.dialog_historyexportedemail)
        val emailListener = object : DualActionListener {
            override fun onPositive() {
                // do nothing
            }

            // onNegative builds a share intent with the exported file attached; onPositive does
            // nothing.
            override fun onNegative() {
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "text/html"
                // If company or its companyName is null, the string template inserts the text
                // "null" into the subject.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "$title - ${viewModel.company?.companyName}")

                // Only the file name comes from the export; the folder is a fixed shared Documents
                // path that the export step must have written to.
                val fileUri = File("/storage/emulated/0/Documents/${fileName}")

                // The authority is the package name plus ".provider"; FileProvider throws if no
                // provider with that authority is declared or the file lies outside its configured
                // paths.
                emailIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        this@CashFlowReportActivity,
                        applicationContext.packageName + ".provider",
                        fileUri))
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Generated by Acme Books for Employee")

                // The chooser lets the user pick any app that handles ACTION_SEND with a text/html
                // type.
                startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)))
            }
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.success))
        builder.setMessage(message)
        builder.setCancelable(false)
        // Both buttons receive the same emailListener; the index 0 or 1 is passed to
        // DialogButtonClickListener along with the message.
        builder.setPositiveButton(getString(R.string.yes), DialogButtonClickListener(0, R.string.success, this, message, emailListener))
        builder.setNegativeButton(getString(R.string.no), DialogButtonClickListener(1, R.string.success, this, message, emailListener))
        builder.create().show()
    }
}
