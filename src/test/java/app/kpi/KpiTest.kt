/*
 * Drives the KPI screens end to end as a host test against a StandInBackend that is started before
 * each test and stopped after it. Each test goes through openKpi to log in and reach the
 * dashboard, and most then narrow the range with filter. They tap rows found by their visible text
 * and use AppLauncher.follow to get each activity that a tap starts. Rows are matched as quoted
 * text in AppLauncher.describe output, and only children the RecyclerView has laid out are
 * searched, so a row that is not on screen is not found. Tests that make a report grant write
 * permission to the application before they use the report menu item.
 */
package app.kpi

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.kpi.sheet.KpiReportSheet
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.kpi.KpiActivity
import co.evnero.bossemployee.module.kpi.KpiDetailActivity
import co.evnero.bossemployee.module.kpi.KpiListDetailActivity
import co.evnero.bossemployee.module.kpi.KpiListSeeMoreActivity
import co.evnero.bossemployee.module.kpi.evaluator.KpiEvaluatorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandInBackend
import java.io.File
import java.time.LocalDate

/**
 * KPI from Tools: the package check, the dashboard for a date range, a KPI's detail, the KPI per period, and an
 * evaluator's review with its report. The seeded periods are October to December 2026, so each test picks its range.
 */
@RunWith(HostRunner::class)
class KpiTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun kpiOpensFromToolsWhileTheCompanysPackageRunsAndShowsTheNoticeWhereItExpired() {
        // The first account gets through to the dashboard, whose action bar title is the KPI
        // dashboard string.
        val kpi = openKpi()
        assertEquals(kpi.getString(R.string.kpi_dashboard), kpi.supportActionBar!!.title.toString())

        // The test logs in a second time with another account and reads the outcome of tapping the
        // same KPI card there.
        val main = AppLauncher.logIn("dewi", "dewi123") as MainActivity
        // Page index 2 is the page openKpi also uses for the KPI card. Here the tap only raises a
        // dialog, so the test reads the dialog instead of following an activity.
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.kpiRl).performClick()
        AppLauncher.idle()
        assertEquals(main.getString(R.string.your_company_have_no_kpi_package_anymore), message(latestDialog()))
        // A null next started activity shows that the tap started nothing and left this account on
        // its main screen.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theDashboardShowsMyKpiOfEachPeriodInTheChosenRange() {
        val kpi = openKpi()
        // The range covers two months, so the banner must list exactly those two periods with
        // their KPI counts and leave out the earlier seeded one.
        filter(kpi, LocalDate.of(2026, 11, 1), LocalDate.of(2026, 12, 31))
        assertEquals("01 November 2026 - 31 December 2026", text(kpi, R.id.dateTv))
        val banner = AppLauncher.describe(kpi.findViewById(R.id.kpiPeriodBannerVp))
        // Quoting the texts makes each check an exact match. For example, the check for "1 KPI" in
        // quotes cannot be met by a banner that shows "11 KPI".
        assertTrue(banner, banner.contains("\"December 2026\"") && banner.contains("\"2 KPI\"")
                && banner.contains("\"November 2026\"") && banner.contains("\"1 KPI\"") && !banner.contains("October"))
        val list = kpi.findViewById<RecyclerView>(R.id.kpiListRv)
        assertEquals(listOf("Monthly Sales", "Stock Accuracy"), names(list))
        // Each row carries its own status text, so the two rows of one period can differ.
        assertTrue(AppLauncher.describe(row(list, "Monthly Sales")).contains("\"Not yet\""))
        assertTrue(AppLauncher.describe(row(list, "Stock Accuracy")).contains("\"Validated\""))

        // Moving the banner to its second page makes the same list show only that page's period.
        // The list is read again after idle.
        kpi.findViewById<ViewPager>(R.id.kpiPeriodBannerVp).currentItem = 1
        AppLauncher.idle(500)
        assertEquals(listOf("Customer Visits"), names(list))
    }

    @Test
    fun aKpiShowsItsEmployeesWithTheirScoresAndItsInformation() {
        val kpi = openKpi()
        filter(kpi, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31))
        row(kpi.findViewById(R.id.kpiListRv), "Monthly Sales").performClick()
        // Tapping a row opens that KPI's detail for the period chosen on the dashboard, with its
        // dates and one employee row.
        val detail = AppLauncher.follow(kpi) as KpiDetailActivity
        assertEquals("Monthly Sales", text(detail, R.id.kpiNameTv))
        assertEquals("December 2026", text(detail, R.id.periodNameTv))
        assertEquals("01 December 2026 - 31 December 2026", text(detail, R.id.dateTv))
        assertEquals("1 Total employee", text(detail, R.id.totalEmployeeTv))
        val employee = AppLauncher.describe(row(detail.findViewById(R.id.kpiListDetailRv), "Alice Santoso"))
        assertTrue(employee, employee.contains("\"EMP-001\"") && employee.contains("\"63\""))

        // The detail menu item opens infoDialog as a fragment. Its view is read only after idle,
        // because requireView throws while the fragment has no view.
        shadowOf(detail).clickMenuItem(R.id.itemDetail)
        AppLauncher.idle(500)
        val info = detail.infoDialog.requireView()
        assertEquals("examplecorp", text(info, R.id.kpiCreatedByTv))
        assertEquals("20 November 2026 09:30", text(info, R.id.kpiCreatedOnTv))
        assertEquals("08 December 2026 11:00", text(info, R.id.kpiLastModifiedTv))
        info.findViewById<View>(R.id.closeIv).performClick()
        AppLauncher.idle(500)
        // Once the close icon is tapped, the dialog fragment is no longer added to its manager.
        assertFalse(detail.infoDialog.isAdded)
    }

    @Test
    fun seeMoreListsEveryPeriodOfTheRangeAndAPeriodListsItsKpi() {
        val kpi = openKpi()
        filter(kpi, LocalDate.of(2026, 10, 1), LocalDate.of(2026, 12, 31))
        // Of the banner pages the pager has laid out, exactly one must show disableLl. The single
        // call fails if none is visible or more than one is, and a tap on that one opens the
        // see-more list.
        val pager = kpi.findViewById<ViewPager>(R.id.kpiPeriodBannerVp)
        (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.disableLl) }
            .single { it.visibility == View.VISIBLE }.performClick()
        val seeMore = AppLauncher.follow(kpi) as KpiListSeeMoreActivity
        // The see-more screen carries the whole filtered range in its subtitle.
        assertEquals("01 October 2026 - 31 December 2026", seeMore.supportActionBar!!.subtitle.toString())
        val periods = seeMore.findViewById<RecyclerView>(R.id.kpiListRv)
        // Periods are listed newest first. Each row is read as its period name and KPI count
        // joined by a colon, one entry per laid-out row.
        assertEquals(listOf("December 2026: 2 KPI", "November 2026: 1 KPI", "October 2026: 1 KPI"),
            (0 until periods.childCount).map { periods.getChildAt(it) }
                .map { text(it, R.id.periodNameTv) + ": " + text(it, R.id.countKpiTv) })

        row(periods, "October 2026").performClick()
        // A period row opens a list of only that period's KPI, with the period in the subtitle and
        // its count above the list.
        val period = AppLauncher.follow(seeMore) as KpiListDetailActivity
        assertEquals("October 2026", period.supportActionBar!!.subtitle.toString())
        assertEquals("1 KPI", text(period, R.id.countKpiTv))
        val list = period.findViewById<RecyclerView>(R.id.kpiListDetailRv)
        assertEquals(listOf("Onboarding Training"), names(list))
        row(list, "Onboarding Training").performClick()
        // A KPI in the period list opens the same detail screen, read here through the Activity
        // overload of text.
        assertEquals("Onboarding Training", text(AppLauncher.follow(period), R.id.kpiNameTv))
    }

    @Test
    fun anEvaluatorReviewsAnEmployeesKpiAndGeneratesTheReport() {
        // Report generation needs this permission, so it is granted before any screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val kpi = openKpi()
        filter(kpi, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31))
        row(kpi.findViewById(R.id.kpiListRv), "Stock Accuracy").performClick()
        val detail = AppLauncher.follow(kpi) as KpiDetailActivity
        row(detail.findViewById(R.id.kpiListDetailRv), "Bob Wijaya").performClick()
        val evaluator = AppLauncher.follow(detail) as KpiEvaluatorActivity
        AppLauncher.idle(500)
        assertEquals("Stock Accuracy", evaluator.supportActionBar!!.title.toString())
        assertEquals("Bob Wijaya", text(evaluator, R.id.nameTv))
        // The employee's score and the shown evaluator's score are separate values. The screen
        // first shows the company entry as the evaluator.
        assertEquals("89.39", text(evaluator, R.id.scoreEmployeeTv))
        assertEquals(evaluator.getString(R.string.company), text(evaluator, R.id.nameEvaluatorTv))
        assertEquals("78.78", text(evaluator, R.id.evaluatorScoreTv))
        assertEquals("Last update on 10 Dec 2026 14:30", text(evaluator, R.id.lastUpdateTv))

        // Choosing another evaluator row replaces the evaluator's name, score and indicator values
        // on the same screen.
        row(evaluator.findViewById(R.id.evaluatorSectionRv), "Evaluator 2").performClick()
        AppLauncher.idle(500)
        assertEquals("Alice Santoso", text(evaluator, R.id.nameEvaluatorTv))
        assertEquals("100", text(evaluator, R.id.evaluatorScoreTv))
        val values = AppLauncher.describe(evaluator.findViewById(R.id.kpiEvaluatorDetailRv))
        assertTrue(values, values.contains("\"Stock count accuracy\"") && values.contains("\"99\""))

        shadowOf(evaluator).clickMenuItem(R.id.itemReport)
        AppLauncher.idle(500)
        val choice = latestDialog()
        // The report dialog lists evaluators. Here one is picked by name before the positive
        // button is pressed, and the activity then keeps that name in selectedEvaluatorName.
        row(choice.findViewById(R.id.selectEvaluatorRv)!!, "alice").performClick()
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        val sheet = evaluator.supportFragmentManager.fragments.filterIsInstance<KpiReportSheet>().single()
        val fileName = text(sheet.requireView(), R.id.kpiReportFileNameTv)
        // The file name is checked only for its shape: a fixed prefix, exactly 14 digits and a
        // .csv suffix.
        assertTrue(fileName, fileName.matches(Regex("KPI_Employee_\\d{14}\\.csv")))
        assertEquals("alice", evaluator.selectedEvaluatorName)

        // With the server gone the report fails: the error is shown and the loading overlay goes.
        backend.stop()
        shadowOf(evaluator).clickMenuItem(R.id.itemReport)
        AppLauncher.idle(500)
        // No row is picked this time, so the dialog's own preselection is used.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertTrue(message(latestDialog()).isNotEmpty())
        assertEquals(View.GONE, evaluator.findViewById<View>(R.id.loadingRl).visibility)
    }

    @Test
    fun theReportOfAllEvaluatorsGivesTheSumOfTheIndicatorsAverages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The save writes into this directory. The test builds the expected file's path from it
        // and the name the sheet displays.
        File("/storage/emulated/0/Documents").mkdirs()
        // A second account opens the dashboard here, so its own entries shape the report.
        val kpi = openKpi("bob", "bob123")
        filter(kpi, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31))
        row(kpi.findViewById(R.id.kpiListRv), "Monthly Sales").performClick()
        val detail = AppLauncher.follow(kpi) as KpiDetailActivity
        row(detail.findViewById(R.id.kpiListDetailRv), "Alice Santoso").performClick()
        val evaluator = AppLauncher.follow(detail) as KpiEvaluatorActivity
        AppLauncher.idle(500)
        assertEquals("63", text(evaluator, R.id.scoreEmployeeTv))

        // "All evaluators" is chosen when the dialog opens; bob has not scored, nor anyone "New customers".
        shadowOf(evaluator).clickMenuItem(R.id.itemReport)
        AppLauncher.idle(500)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        val sheet = evaluator.supportFragmentManager.fragments.filterIsInstance<KpiReportSheet>().single()
        val file = File("/storage/emulated/0/Documents", text(sheet.requireView(), R.id.kpiReportFileNameTv))
        sheet.requireView().findViewById<View>(R.id.kpiReportSaveBt).performClick()
        AppLauncher.idle(500)
        try {
            // The 63 shown on screen appears in the CSV as a labelled cell pair with two decimals.
            // The finally block deletes the file even when the assertion fails, so later runs
            // start without it.
            assertTrue(file.readLines().toString(), file.readLines().contains("Final Score:,63.00"))
        } finally {
            file.delete()
        }
    }

    /** Logs in (alice unless told) and taps the KPI card on Tools; the dashboard opens on the current month. */
    private fun openKpi(user: String = "alice", password: String = "alice123"): KpiActivity {
        val main = AppLauncher.logIn(user, password) as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.kpiRl).performClick()
        // follow returns the activity that the tap on main started. It is cast to the dashboard
        // type, so any other screen fails the test here.
        val kpi = AppLauncher.follow(main) as KpiActivity
        AppLauncher.idle()
        return kpi
    }

    /** Picks the range in the date filter dialog, as a user does, and applies it. */
    private fun filter(kpi: KpiActivity, from: LocalDate, to: LocalDate) {
        kpi.findViewById<View>(R.id.filterPeriodRl).performClick()
        AppLauncher.idle(500)
        // The filter dialog is captured before the loop, because later calls to getLatestDialog
        // return the date pickers instead.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        for ((row, date) in listOf(R.id.fromDateLl to from, R.id.toDateLl to to)) {
            dialog.findViewById<View>(row).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePickerDialog months count from zero, so LocalDate's month is lowered by one. For
            // example, December (12) is set as 11.
            picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppLauncher.idle(300)
        }
        // The range takes effect only when the filter dialog's positive button is pressed, after
        // both pickers have been confirmed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
    }

    /**
     * Returns KPI names in on-screen order, taken only from the rows the RecyclerView has laid
     * out.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { text(list.getChildAt(it), R.id.kpiNameTv) }

    /** The laid-out row that shows this text. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppLauncher.describe(it).contains("\"$text\"") }

    /**
     * Searches the activity's whole window view tree, so ids anywhere in the layout are found.
     */
    private fun text(activity: android.app.Activity, id: Int) = text(activity.window.decorView, id)

    /**
     * If the id is missing, findViewById returns null and reading its text throws, so the test
     * fails instead of comparing an empty string.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
