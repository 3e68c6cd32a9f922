/*
 * Shows one employee's KPI scores as entered by each evaluator, and writes a comma-and-row report
 * of that KPI to device storage. onCreate finds the employee in the repository's cached periods
 * using three intent extras, marks the first evaluator as selected, registers two observers and
 * binds the views. Tapping an evaluator section rebinds the score list for that evaluator. The
 * report menu item checks storage permission, then opens a dialog whose choice sets reportType and
 * the evaluator name before loading the KPI item. saveReportFile then reads that state from the
 * activity, builds "%%"-separated rows and writes them to a file named by the view model.
 */
package co.evnero.bossemployee.module.kpi.evaluator

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.main2.BaseActivity
import ui.kpi.report.EvaluatorSectionAdapter
import ui.kpi.report.KpiEvaluatorDetailAdapter
import ui.kpi.report.KpiEvaluatorListObserver
import ui.kpi.report.KpiReportDialog
import ui.kpi.report.KpiReportObserver
import ui.kpi.report.KpiReportViewModel
import ui.kpi.report.SectionClickListener
import app.ext.Resource
import app.ext.convertDateTimeFormat
import app.ext.formatDecimal
import app.ext.getRequestManager
import app.ext.setVisible
import app.main.widget.dialog.kpi.report.listener.KpiEvaluatorReportListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiEmployeeListItem
import co.evnero.bossemployee.data.response.KpiEvaluatorDetailItem
import co.evnero.bossemployee.data.response.KpiEvaluatorListItem
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.helper.enums.KpiReports
import kotlinx.android.synthetic.main.activity_kpi_evaluator.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.math.BigDecimal
import java.util.Locale

class KpiEvaluatorActivity : BaseActivity() {
    /**
     * Resolved through Koin on first access; NONE adds no locking, so the first access must come
     * from a single thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<KpiReportViewModel>() }
    /**
     * Both numbers come from intent extras in onCreate and become "" when an extra is missing.
     */
    private lateinit var selectedPeriodNo: String
    private lateinit var selectedKpiNo: String
    /**
     * Set by the report dialog callbacks; saveReportFile dereferences it with !!, so a report may
     * only be saved after one of them has run.
     */
    var reportType: KpiReports? = null
    lateinit var selectedEmployeeNo: String
    /**
     * Set only by the evaluator report choice; a period report leaves the previous value, or null,
     * in place.
     */
    var selectedEvaluatorName: String? = null
    /**
     * The employee a report was requested for; KpiReportSendListener clears it after each save or
     * share.
     */
    var kpiEmployee: KpiEmployeeListItem? = null
    /**
     * One flag per evaluator, with exactly one true. The adapter holds this same list, so changes
     * show only after notifyDataSetChanged.
     */
    private val sectionSelection = ArrayList<Boolean>()
    /**
     * Index into selectedKpiEmployee.kpiEvaluatorList of the evaluator being shown; it starts at
     * the first one.
     */
    private var selectedEvaluatorIndex: Int = 0
    /**
     * Resolved in onCreate and must be set before bindEmployee or requestReport runs.
     */
    lateinit var selectedKpiEmployee: KpiEmployeeListItem
    private lateinit var sectionAdapter: EvaluatorSectionAdapter
    private lateinit var detailAdapter: KpiEvaluatorDetailAdapter

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Without the permission, the request uses code 200, and onRequestPermissionsResult calls this
     * method again once the permission is granted.
     */
    fun requestReport() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            KpiReportDialog().apply {
                listener = object : KpiEvaluatorReportListener {
                    // Both callbacks store the report type and employee before loading the KPI
                    // item, so that saveReportFile finds them already set.
                    override fun onPeriodSelected() {
                        reportType = KpiReports.EMPLOYEE_PERIOD
                        kpiEmployee = selectedKpiEmployee
                        this@KpiEvaluatorActivity.loadingRl.setVisible()
                        viewModel.kpiRepository.loadKpiItem(selectedKpiNo)
                    }

                    override fun onEvaluatorSelected(username: String) {
                        reportType = KpiReports.EMPLOYEE_EVALUATOR
                        kpiEmployee = selectedKpiEmployee
                        selectedEvaluatorName = username
                        this@KpiEvaluatorActivity.loadingRl.setVisible()
                        viewModel.kpiRepository.loadKpiItem(selectedKpiNo)
                    }
                }
                arguments = Bundle().apply {
                    val list = ArrayList<String>()
                    // Passes the evaluators' usernames to the dialog; a null evaluator or a null
                    // username throws here.
                    selectedKpiEmployee.kpiEvaluatorList?.forEach { list.add(it!!.evaluatorUserName!!) }
                    putStringArrayList("kpiEvaluatorList", list)
                }
            }.show(supportFragmentManager, null)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindEmployee() {
        // An iconID of "0" picks a bundled avatar by isMale; any other value loads fullMediaPath
        // and falls back to the male avatar if the load fails.
        if (selectedKpiEmployee.iconID == "0") {
            if (selectedKpiEmployee.isMale == "1") getRequestManager().load(R.drawable.img_avamale).into(employeeIv)
            else getRequestManager().load(R.drawable.img_avafemale).into(employeeIv)
        } else
            getRequestManager().load(selectedKpiEmployee.fullMediaPath).error(R.drawable.img_avamale).into(employeeIv)
        nameTv.text = selectedKpiEmployee.employeeName
        employeeIDTv.text = selectedKpiEmployee.employeeID
        scoreEmployeeTv.text = selectedKpiEmployee.totalScore ?: "-"
        // Shows the evaluator at selectedEvaluatorIndex; the list must be non-null and hold that
        // index.
        bindEvaluator(selectedKpiEmployee.kpiEvaluatorList!![selectedEvaluatorIndex]!!)

        // A new adapter is built on each bind, with the click listener closing over the shared
        // selection list.
        sectionAdapter = EvaluatorSectionAdapter(
            this,
            sectionSelection,
            object : SectionClickListener {
                override fun onSectionSelected(index: Int) {
                    selectedEvaluatorIndex = index
                    // Clearing every flag before setting the chosen one keeps exactly one section
                    // selected.
                    sectionSelection.forEachIndexed { i, _ -> sectionSelection[i] = false }
                    sectionSelection[selectedEvaluatorIndex] = true
                    bindEvaluator(selectedKpiEmployee.kpiEvaluatorList!![selectedEvaluatorIndex]!!)
                    sectionAdapter.notifyDataSetChanged()
                }
            })
        evaluatorSectionRv.adapter = sectionAdapter
    }

    fun bindEvaluator(kpiEvaluatorDetail: KpiEvaluatorListItem) {
        nameEvaluatorTv.text =
                if (kpiEvaluatorDetail.roleNo == "2") getString(R.string.company)
                else kpiEvaluatorDetail.employeeName
        // Only the first detail's updateOn decides between "not scored" and the last-update text,
        // so the detail list must not be empty.
        lastUpdateTv.text =
                if (kpiEvaluatorDetail.kpiEvaluatorDetail!![0].updateOn.isNullOrBlank())
                    getString(R.string.not_scored)
                else getString(R.string.last_update_on) + " " +
                        kpiEvaluatorDetail.kpiEvaluatorDetail!![0].updateOn!!.convertDateTimeFormat()

        // Adds the score strings exactly with BigDecimal and skips blank ones. For example, "2.5",
        // "" and "3" give 5.5. A non-numeric score throws NumberFormatException.
        var score = BigDecimal.valueOf(0)
        kpiEvaluatorDetail.kpiEvaluatorDetail?.forEach {
            if (!it.score.isNullOrBlank())
                score = score.add(BigDecimal(it.score!!))
        }
        evaluatorScoreTv.text = score.formatDecimal()
        detailAdapter = KpiEvaluatorDetailAdapter(this,
                kpiEvaluatorDetail.kpiEvaluatorDetail!!)
        kpiEvaluatorDetailRv.adapter = detailAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_evaluator)
        selectedPeriodNo = intent.getStringExtra("selectedPeriod") ?: ""
        selectedKpiNo = intent.getStringExtra("selectedKpi") ?: ""
        selectedEmployeeNo = intent.getStringExtra("selectedKpiEmployee") ?: ""

        // Each !! lookup crashes onCreate if the cached periods, the period, the KPI or the
        // employee cannot be found.
        val kpiPeriod = viewModel.kpiRepository.kpiPeriods!!
        val kpiList = kpiPeriod.find { it.kpiPeriodNo == selectedPeriodNo }!!.kpiList
                ?.find { it.kpiNo == selectedKpiNo }!!
        selectedKpiEmployee = kpiList.kpiEmployeeList?.find { it.kpiEmployeeNo == selectedEmployeeNo }!!
        // Adds one false flag per evaluator, then selects the first. A null or empty evaluator
        // list leaves the list empty, and the index 0 write throws.
        selectedKpiEmployee.kpiEvaluatorList?.forEach { sectionSelection.add(false) }
        sectionSelection[0] = true

        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarColor = ContextCompat.getColor(this@KpiEvaluatorActivity, R.color.colorPrimaryOld)
                // Clears the light-status-bar flag so the icons draw light over the primary color;
                // this flag exists only on API 23 and above.
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else statusBarColor = ContextCompat.getColor(this@KpiEvaluatorActivity, R.color.colorGray)
        }
        setSupportActionBar(evaluatorToolbar)
        supportActionBar!!.apply {
            title = kpiList.kpiName
            subtitle = kpiPeriod.find { it.kpiPeriodNo == selectedPeriodNo }!!.kpiPeriodName
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        }

        evaluatorToolbar.setBackgroundColor(ContextCompat.getColor(this@KpiEvaluatorActivity, R.color.colorPrimaryOld))
        evaluatorToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        evaluatorToolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        evaluatorToolbar.elevation = 0.0f

        // The observers are tied to this activity's lifecycle and receive the activity itself.
        viewModel.primaryRepository.observe(this, KpiEvaluatorListObserver(this))
        viewModel.secondaryRepository.observe(this, KpiReportObserver(this))
        bindEmployee()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_evaluate_kpi, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemReport) requestReport()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only request code 200 is handled. Its first grant result is checked because requestReport
     * asks for a single permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) requestReport()
            else AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(getText(R.string.device_storage_is_required_to_save_the_generated_report))
                    .setPositiveButton(R.string.close, null)
                    .show()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Returns true once every row is written and false on an IOException. A failed !! or a
         * failed number parse throws out of this method.
         */
        fun saveReportFile(activity: KpiEvaluatorActivity, item: KpiListItem): Boolean {
            val viewModel = activity.viewModel
            val reportType = activity.reportType!!
            val selectedKpiEmployee = activity.selectedKpiEmployee.employeeNo!!
            val selectedEvaluatorName = activity.selectedEvaluatorName
            // Matches the employee by employeeNo, unlike onCreate, which matches on kpiEmployeeNo.
            val kpiEmployee = item.kpiEmployeeList?.find { it.employeeNo == selectedKpiEmployee }
            // In a period report, selectedEvaluatorName may be null. This lookup then matches an
            // evaluator with a null username, or none.
            val kpiEvaluator = kpiEmployee?.kpiEvaluatorList?.find { it?.evaluatorUserName == selectedEvaluatorName }

            val indicatorList = ArrayList<KpiEvaluatorDetailItem>()
            // Indicator rows come from the first evaluator's detail list, copying only the
            // definition fields. Each evaluator's values are later matched by kpiIndicatorNo.
            kpiEmployee?.kpiEvaluatorList!![0]!!.kpiEvaluatorDetail?.forEach {
                indicatorList.add(KpiEvaluatorDetailItem(
                        kpiIndicatorNo = it.kpiIndicatorNo,
                        kpiIndicatorName = it.kpiIndicatorName,
                        measurement = it.measurement,
                        target = it.target,
                        weight = it.weight,
                        directlyProportional = it.directlyProportional))
            }

            // "%%" ends a row and "," separates cells; the whole string is split into lines before
            // writing.
            var content = "${viewModel.kpiRepository.homeData?.company?.companyName}%%" +
                    "Key Performance Indicator" + "%%" +
                    "Name:," + kpiEmployee!!.employeeName + "%%" +
                    "ID:," + kpiEmployee.employeeID + "%%" +
                    "KPI:," + item.kpiName + "%%" +
                    "Period:," + item.kpiPeriodName + "%%" +
                    "Template:," + item.kpiTemplateName + "%%"

            // An evaluator report has a single Value column. A period report has one "Value from"
            // column per evaluator, in list order.
            content = if (reportType == KpiReports.EMPLOYEE_EVALUATOR)
                content + "Evaluator:," + kpiEvaluator?.evaluatorUserName + "%%" + "%%" +
                        "No,Parameter,Measurement,Target/Tolerance,Value,Achievement (%),Weight,Score" + "%%"
            else {
                var header = content + "%%" + "No,Parameter,Measurement,Target/Tolerance,"
                kpiEmployee.kpiEvaluatorList?.forEach {
                    header = header + "Value from " + it?.evaluatorUserName + ','
                }
                header + "Achievement (%),Weight,Score" + "%%"
            }

            var totalScore = 0.0
            // scores counted for an indicator; 1 after each indicator, the final score's divisor
            var totalValue = 0
            // Each row starts with the 1-based index, the indicator name, its measurement and its
            // target.
            indicatorList.forEachIndexed { index, indicator ->
                val itemValue = index + 1
                content = content + itemValue + ',' +
                        indicator.kpiIndicatorName + ',' +
                        indicator.measurement + ',' +
                        indicator.target + ','

                if (reportType == KpiReports.EMPLOYEE_EVALUATOR) {
                    val indicatorEvaluator = kpiEvaluator?.kpiEvaluatorDetail?.find { it.kpiIndicatorNo == indicator.kpiIndicatorNo }
                    if (indicatorEvaluator?.value == null)
                        content = content + "-," + "-,"
                    else {
                        content = content + indicatorEvaluator.value + ','
                        // If directlyProportional is "1", achievement is value/target*100. For
                        // example, 80 against 100 gives 80.00. Otherwise it is target/value*100,
                        // with any value ≤ 0 treated as 0.0. For example, 50 against 40 gives
                        // 80.00. A value of 0 gives Infinity, which prints as "100".
                        val achievement =
                                if (indicatorEvaluator.directlyProportional == "1") indicatorEvaluator.value!!.toDouble() / indicatorEvaluator.target!!.toDouble() * 100
                                else (if (indicatorEvaluator.value!!.toDouble() <= 0) 0.0 else indicatorEvaluator.value!!.toDouble()).let { indicatorEvaluator.target!!.toDouble() / it * 100 }
                        // Anything at or above 100 prints as "100". Locale.US keeps "." as the
                        // decimal mark, so a "," cannot split the cell.
                        content = content + (if (achievement >= 100.0) "100" else String.format(Locale.US, "%.2f", achievement)) + ","
                    }
                    // A missing score prints "-" and adds 0 to the total.
                    content = content + indicator.weight + ',' + (indicatorEvaluator?.score ?: "-") + "%%"
                    totalScore += indicatorEvaluator?.score?.toDouble() ?: 0.0
                    totalValue = 1

                } else {
                    // Gathers each evaluator's value and score for this indicator in evaluator
                    // order, with null where an evaluator has no entry.
                    val indicatorValue = ArrayList<String?>()
                    val indicatorAverage = ArrayList<String?>()
                    kpiEmployee.kpiEvaluatorList?.forEach { evaluator ->
                        val indicatorEvaluator = evaluator?.kpiEvaluatorDetail?.find { it.kpiIndicatorNo == indicator.kpiIndicatorNo }
                        indicatorValue.add(indicatorEvaluator?.value)
                        indicatorAverage.add(indicatorEvaluator?.score)
                    }

                    var hasValue = 0
                    indicatorValue.forEach { if (it != null) {
                        content = "$content$it" + ","
                        // a non-numeric value fails here
                        it.toDouble()
                        hasValue++

                    } else content = content + "-," }

                    // Restarts the count of present scores for this indicator.
                    totalValue = 0
                    var totalAverage = 0.0
                    indicatorAverage.forEach {
                        if (it != null) {
                            totalAverage += it.toDouble()
                            totalValue++
                        }
                    }
                    // If no evaluator gave a value, achievement prints "-" even when scores exist.
                    content = if (hasValue == 0) content + "-,"
                    else {
                        // Achievement is 100 × average score / weight. For example, scores 8 and 6
                        // with weight 10 average 7 and give 70.00.
                        val totalIndicatorScore = if (totalValue == 0) 0.0 else 100 * (totalAverage / totalValue / indicator.weight!!.toDouble())
                        content + (if (totalIndicatorScore >= 100) "100" else String.format(Locale.US, "%.2f", totalIndicatorScore)) + ","
                    }
                    content = content + indicator.weight + ',' +
                            (if (totalValue == 0) "-" else String.format(Locale.US, "%.2f", totalAverage / totalValue)) + "%%"
                    // The final score is the sum of the indicators' averages: two evaluators scoring
                    // 8 and 6, then 9 and 7, give 7 + 8 = 15.00; the final line divides by 1.
                    totalScore += if (totalValue == 0) 0.0 else totalAverage / totalValue
                    totalValue = 1
                }
            }

            // totalValue is 1 after any indicator, so it is 0 only when there are no indicators,
            // and the final score then prints "-".
            content = content + "%%" + "Final Score:," +
                    (if (totalValue == 0) "-" else String.format(Locale.US, "%.2f", totalScore / totalValue)) +
                    "%%" + "%%" + "Generated by BOSS Pintar for Employee"
            // Trailing empty rows from the closing "%%" are dropped; blank rows in the middle stay
            // as blank lines.
            val lines = content.split("%%").dropLastWhile { it.isEmpty() }.toTypedArray()

            try {
                // The directory path is fixed, and mkdir creates only its last folder.
                val path = File("/storage/emulated/0/Documents/")
                if (!path.exists()) path.mkdir()
                val logFile = File("/storage/emulated/0/Documents/" + viewModel.fileName)
                if (!logFile.exists()) logFile.createNewFile()
                // FileWriter without the append flag overwrites any file left by an earlier report
                // with the same name.
                val fileWriter = FileWriter(logFile.absoluteFile)
                val bw = BufferedWriter(fileWriter)
                // use closes the writer, flushing the buffer, even if a write throws.
                bw.use {
                    lines.forEach {
                        bw.write(it)
                        bw.newLine()
                    }
                }
                return true
            } catch (io: IOException) {
                io.printStackTrace()
            }

            return false
        }
    }
}
