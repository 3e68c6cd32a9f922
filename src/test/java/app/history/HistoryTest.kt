/*
 * Drives the History page's log screens under Robolectric against an in-process backend. Each test
 * logs in, taps a tile, applies a date range (and sometimes a branch) through filter, and checks
 * row counts or on-screen text, then opens a detail screen, a detail dialog or a CSV export.
 * filter builds the filter screen by hand from the intent the log screen started for a result,
 * fills it through the real date pickers and the branch list, and hands its result back, so the
 * log reloads. Two tests first create a record from the Tools page and then find it in the log,
 * and one test clears the backend's sessions so that the first load fails.
 */
package app.history

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assessment.ui.AddTaskFragment
import app.history.task.TaskDetailFragment
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryDetailActivity
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryDetailActivity
import co.evnero.bossemployee.module.history.filter.FilterActivity
import co.evnero.bossemployee.module.history.trip.TripHistoryMapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import java.io.File
import java.time.LocalDate

/**
 * The History page's logs as alice sees them: each tile's screen lists her seeded records of the range set in the
 * filter (November or December 2026; bob's are never shown) and opens a record's detail; the task report's CSV export.
 */
@RunWith(HostRunner::class)
class HistoryTest {

    /**
     * Created fresh for each test, so every test starts from the same seeded logs.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
        // Granted before any screen opens, so the app sees location and storage as already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun clockingHistoryByBranchAndAClockingOnItsMap() {
        val screen = openTile(R.id.clockingIv)
        filter(screen, NOVEMBER)
        // The NOVEMBER range holds four clocking rows.
        assertEquals(4, rows(screen, R.id.clockingRv))
        assertTrue(shown(screen), shown(screen).contains("Check Out at Head Office"))
        // The branch narrows the December rows to Warehouse, and the check below confirms no Head
        // Office text remains on screen.
        filter(screen, DECEMBER, branch = "Warehouse")
        assertEquals(4, rows(screen, R.id.clockingRv))
        assertFalse(shown(screen), shown(screen).contains("Head Office"))
        filter(screen, DECEMBER, branch = "Head Office")
        assertTrue(shown(screen), shown(screen).contains("08 Dec 2026 at 08:20 (GMT+7)"))

        // Taps the second row; findViewHolderForAdapterPosition only finds rows that are laid out.
        tapRow(screen, R.id.clockingRv, 1, R.id.clockingLl)
        val detail = AppLauncher.follow(screen) as ClockingHistoryDetailActivity
        AppLauncher.idle()
        assertEquals("Check In at Head Office", text(detail, R.id.logTypeTv))
        assertEquals("Traffic on the toll road", text(detail, R.id.remarkTv))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.clockingIv).visibility)
        // The single marker's latitude is compared within 1e-9, so it must match the stored
        // coordinate exactly.
        assertEquals(-6.1749, detail.googleMap.markers.single().position.latitude, 1e-9)
        assertEquals(2, detail.googleMap.polygons.size)
    }

    @Test
    fun aLogThatFailedToLoadCanBeRefreshedAndFiltered() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        // Each triple names a tile, its pull-to-refresh layout and its list, so the same
        // failing-load steps run on three log screens.
        for ((tile, refresh, list) in listOf(Triple(R.id.clockingIv, R.id.clockingSrl, R.id.clockingRv),
                Triple(R.id.historyVisitIv, R.id.visitSrl, R.id.visitRv), Triple(R.id.tripIv, R.id.tripSrl, R.id.tripRv))) {
            // The sessions are copied before clearing, so the same entries can be put back
            // afterwards.
            val sessions = HashMap(backend.state.sessions)
            // With no sessions, the backend rejects the screen's first load.
            backend.state.sessions.clear()
            AppLauncher.openPage(main, 3).findViewById<View>(tile).performClick()
            val screen = AppLauncher.follow(main).also { AppLauncher.idle() }
            // The refresh also runs while the sessions are empty, so this checks that the screen
            // survives a second failed load.
            AppLauncher.pullToRefresh(screen.findViewById(refresh))
            // Restored before filtering, so the reload started by the filter succeeds and rows
            // appear.
            backend.state.sessions.putAll(sessions)
            filter(screen, NOVEMBER)
            assertTrue(shown(screen), rows(screen, list) > 0)
        }
    }

    @Test
    fun dailyClockShowsEveryDayWithTheSwitch() {
        val screen = openTile(R.id.historyDailyClockIv)
        filter(screen, LocalDate.of(2026, 12, 7) to LocalDate.of(2026, 12, 10))
        // Of the four days in the range, only two have clockings.
        assertEquals(2, rows(screen, R.id.dailyClockRv))
        // Tapping a day's header expands it, which reveals the clocking time and branch checked
        // below.
        tapRow(screen, R.id.dailyClockRv, 1, R.id.headerDailyClockRl)
        assertTrue(shown(screen), shown(screen).contains("08:20:00 (Head Office)"))
        assertTrue(shown(screen), shown(screen).contains("20 minutes"))

        screen.findViewById<CheckBox>(R.id.showDailyCb).performClick()
        AppLauncher.idle()
        // With the switch on, every day of the range gets a row, including days with no clockings:
        // four days, four rows.
        assertEquals(4, rows(screen, R.id.dailyClockRv))
    }

    @Test
    fun visitHistory() {
        val screen = openTile(R.id.historyVisitIv)
        filter(screen, NOVEMBER)
        assertEquals(1, rows(screen, R.id.visitRv))
        assertTrue(shown(screen), shown(screen).contains("Visiting Company PT Sinar Jaya at Branch Bandung Store"))
        filter(screen, DECEMBER)
        assertEquals(1, rows(screen, R.id.visitRv))
        assertTrue(shown(screen), shown(screen).contains("CV Maju Bersama"))
    }

    @Test
    fun tripHistoryAndOneTripsRoute() {
        val screen = openTile(R.id.tripIv)
        filter(screen, NOVEMBER)
        assertTrue(shown(screen), shown(screen).contains("13 Nov 2026, 09:00 (GMT+7)"))
        filter(screen, DECEMBER)
        assertEquals(1, rows(screen, R.id.tripRv))

        tapRow(screen, R.id.tripRv, 0, R.id.tripLl)
        val map = AppLauncher.follow(screen) as TripHistoryMapActivity
        AppLauncher.idle()
        assertEquals("FINISH", text(map, R.id.statusTv))
        assertEquals("Warehouse", text(map, R.id.startBranchTripTv))
        assertEquals("4.0 KM", text(map, R.id.travelDistanceTripTv))
        assertEquals(3, map.googleMap.polylines.single().points.size)
        assertEquals(2, map.googleMap.markers.size)
    }

    @Test
    fun workingHoursByDay() {
        val screen = openTile(R.id.workingIv)
        // A range running from the start of NOVEMBER to the end of DECEMBER spans both months and
        // gives three days with working hours.
        filter(screen, NOVEMBER.first to DECEMBER.second)
        val days = screen.findViewById<ExpandableListView>(R.id.workingElv)
        assertEquals(3, days.expandableListAdapter.groupCount)
        filter(screen, DECEMBER, branch = "Warehouse")
        // Warehouse in December leaves one day, whose header shows its log count.
        assertEquals(1, days.expandableListAdapter.groupCount)
        assertTrue(shown(screen), shown(screen).contains("2 logs"))
        // Clicking group 0 of an ExpandableListView expands it, which reveals the overtime line.
        days.performItemClick(days.getChildAt(0), 0, 0)
        AppLauncher.idle()
        assertTrue(shown(screen), shown(screen).contains("Overtime"))
        assertTrue(shown(screen), shown(screen).contains("17:30 - 19:15 (GMT+7)"))
    }

    @Test
    fun taskHistoryAndATasksDetails() {
        val screen = openTile(R.id.taskIv)
        filter(screen, DECEMBER)
        assertTrue(shown(screen), shown(screen).contains("Prepare the December promotion"))
        filter(screen, NOVEMBER)
        assertEquals(1, rows(screen, R.id.taskRv))
        // The task row shows how many details the task has, here two.
        assertTrue(shown(screen), shown(screen).contains("2 Task detail"))

        tapRow(screen, R.id.taskRv, 0, R.id.taskLl)
        val details = dialog<TaskDetailFragment>(screen)
        assertTrue(AppLauncher.describe(details), AppLauncher.describe(details).contains("Count shelves A to C"))
        assertTrue(AppLauncher.describe(details), AppLauncher.describe(details).contains("18 Nov 2026"))

        // A row that showed the unfinished detail, bound again to the finished one, shows its points, date and remarks.
        val list = details.findViewById<RecyclerView>(R.id.taskRv)
        // View type 0 is passed directly; the holder is bound through the adapter with no layout
        // pass.
        val row = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(row, 1)
        list.adapter!!.bindViewHolder(row, 0)
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.ptsTv).visibility)
        assertEquals("18 Nov 2026", text(row.itemView, R.id.dateTv))
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.remarkTv).visibility)
    }

    @Test
    fun absenceHistoryAndItsApproval() {
        val screen = openTile(R.id.absenceIv)
        filter(screen, LocalDate.of(2026, 11, 7) to LocalDate.of(2026, 12, 14))
        // The range covers two absences. The first is still pending and only shows a toast; the
        // second is decided and opens its approval dialog.
        assertEquals(2, rows(screen, R.id.absenceRv))
        tapRow(screen, R.id.absenceRv, 0, R.id.absenceLl)
        assertEquals(screen.getString(R.string.this_request_is_yet), ShadowToast.getTextOfLatestToast())
        tapRow(screen, R.id.absenceRv, 1, R.id.absenceLl)
        val approval = dialog<HistoryDetailFragment>(screen)
        assertEquals("examplecorp", text(approval, R.id.approvedByTv))
        assertEquals("Get well soon", text(approval, R.id.remarkTv))
        // Ending the range mid-December leaves one absence.
        filter(screen, DECEMBER.first to LocalDate.of(2026, 12, 14))
        assertTrue(shown(screen), shown(screen).contains("Personal leave"))
        assertEquals(1, rows(screen, R.id.absenceRv))
    }

    /** An absence requested from the Tools page is in the History page's absence log. */
    @Test
    fun anAbsenceRequestedFromToolsIsInTheAbsenceLog() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        // Page index 2 is Tools; History is index 3 further down.
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.absenceRl).performClick()
        val list = AppLauncher.follow(main).also { AppLauncher.idle() }
        list.findViewById<View>(R.id.addFab).performClick()
        val form = AppLauncher.follow(list).also { AppLauncher.idle() }
        pickDate(form, R.id.fromDateTv, LocalDate.of(2026, 12, 22))
        pickDate(form, R.id.toDateTv, LocalDate.of(2026, 12, 23))
        form.findViewById<View>(R.id.reasonTv).performClick()
        AppLauncher.idle()
        // Picks the third reason in the reason list.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(2)
        AppLauncher.idle(500)
        form.findViewById<EditText>(R.id.descriptionXEt).setText("Parents' evening at school.")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        // The backend stores the start date in ISO year-month-day form.
        synchronized(backend.state) { assertEquals("2026-12-22", backend.state.absenceRequests.last().get("FromDate").asString) }

        AppLauncher.openPage(main, 3).findViewById<View>(R.id.absenceIv).performClick()
        val screen = AppLauncher.follow(main).also { AppLauncher.idle() }
        // The range is chosen to cover the requested days, so exactly this new absence is listed.
        filter(screen, LocalDate.of(2026, 12, 19) to LocalDate.of(2026, 12, 27))
        assertEquals(1, rows(screen, R.id.absenceRv))
        assertTrue(shown(screen), shown(screen).contains("Parents' evening at school."))
    }

    /** A task created in Tools > Task is in the History page's task log. */
    @Test
    fun aTaskCreatedInToolsIsInTheTaskLog() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.taskRl).performClick()
        val tasks = AppLauncher.follow(main).also { AppLauncher.idle() } as FragmentActivity
        tasks.findViewById<View>(R.id.addFab).performClick()
        // The form is a fragment inside the task screen, so a short idle lets it commit before its
        // view is read.
        AppLauncher.idle(300)
        val form = tasks.supportFragmentManager.fragments.filterIsInstance<AddTaskFragment>().last().requireView()
        form.findViewById<TextView>(R.id.titleXet).text = "Order new price tags"
        // The View overload is used because these date fields live in the fragment's view, not the
        // activity's.
        pickDate(form.findViewById(R.id.startDateTv), LocalDate.of(2026, 12, 21))
        pickDate(form.findViewById(R.id.finishDateTv), LocalDate.of(2026, 12, 23))
        form.findViewById<View>(R.id.saveTv).performClick()
        AppLauncher.idle()
        // Checks the created task's title in the backend's tasks before looking for it in the log.
        synchronized(backend.state) { assertEquals("Order new price tags", backend.state.tasks.last().get("AssessmentTitle").asString) }

        AppLauncher.openPage(main, 3).findViewById<View>(R.id.taskIv).performClick()
        val screen = AppLauncher.follow(main).also { AppLauncher.idle() }
        filter(screen, LocalDate.of(2026, 12, 19) to LocalDate.of(2026, 12, 27))
        assertEquals(1, rows(screen, R.id.taskRv))
        assertTrue(shown(screen), shown(screen).contains("Order new price tags"))
    }

    @Test
    fun claimHistory() {
        val screen = openTile(R.id.claimIv)
        filter(screen, NOVEMBER)
        assertTrue(shown(screen), shown(screen).contains("Transport"))
        tapRow(screen, R.id.claimRv, 0, R.id.claimLl)
        // Tapping a claim opens the detail dialog with its remark.
        assertEquals("Paid with the November salary", text(dialog<HistoryDetailFragment>(screen), R.id.remarkTv))
        // Ending the range on the tenth leaves one December claim.
        filter(screen, DECEMBER.first to LocalDate.of(2026, 12, 10))
        assertEquals(1, rows(screen, R.id.claimRv))
        assertTrue(shown(screen), shown(screen).contains("Meal"))
    }

    @Test
    fun budgetHistoryAndARejection() {
        val screen = openTile(R.id.budgetIv)
        filter(screen, NOVEMBER)
        assertTrue(shown(screen), shown(screen).contains("Store display materials"))
        // Starting the range on the ninth leaves only the rejected budget.
        filter(screen, LocalDate.of(2026, 12, 9) to DECEMBER.second)
        assertEquals(1, rows(screen, R.id.budgetRv))
        tapRow(screen, R.id.budgetRv, 0, R.id.budgetLl)
        val rejection = dialog<HistoryDetailFragment>(screen)
        // A rejection switches the approver label to the rejected-by text.
        assertEquals(screen.getString(R.string.rejected_by), text(rejection, R.id.approvedByLabel))
        assertEquals("Planned for next year", text(rejection, R.id.remarkTv))
    }

    @Test
    fun clockingRequestHistoryAndARequestOnItsMap() {
        val screen = openTile(R.id.clockingRequestIv)
        filter(screen, DECEMBER)
        assertTrue(shown(screen), shown(screen).contains("Phone battery was empty"))
        filter(screen, NOVEMBER)
        // The NOVEMBER range holds one clocking request.
        assertEquals(1, rows(screen, R.id.clockingRequestRv))

        tapRow(screen, R.id.clockingRequestRv, 0, R.id.clockingRequestLl)
        val detail = AppLauncher.follow(screen) as ClockingRequestHistoryDetailActivity
        AppLauncher.idle()
        assertEquals("25 Nov 2026 at 08:00 (GMT+7)", text(detail, R.id.clockingRequestDateTv))
        assertEquals("examplecorp", text(detail, R.id.clockingRequestApprovedByTv))
        assertEquals("Noted", text(detail, R.id.clockingRequestApprovedRemarkTv))
        // The detail map shows one marker, for the requested location.
        assertEquals(1, detail.googleMap.markers.size)
    }

    @Test
    fun taskReportExportedAsCsv() {
        val screen = openTile(R.id.taskIv)
        filter(screen, NOVEMBER)
        // The first export covers the NOVEMBER range.
        val file = exportCsv(screen, "TaskHistory")
        try {
            // The export starts with a title line, a blank line and the column header. It then has
            // one line per task detail, numbered task.detail as in 1.1, and an unfinished detail
            // shows "-" for its remark, finish date and value.
            assertEquals(listOf("Task History of Alice Santoso - Example Trading Co.", "",
                "No,Title,Start Date,Target Date,Remark,Task Name,Task Detail Remark,Finish Date,Value",
                "1.1,Stock count at Head Office,2026-11-16,2026-11-20,Count before the audit,Count shelves A to C,All counted,2026-11-18,90",
                "1.2,Stock count at Head Office,2026-11-16,2026-11-20,Count before the audit,Count shelves D to F,-,-,-"),
                file.readLines().take(5))
        } finally {
            // The file is deleted in finally, whether or not the check above passed.
            file.delete()
        }
        // A value scored as a whole number, as a progress card takes it.
        synchronized(backend.state) {
            // Edits task 301's first detail, the finished one that the fourth line (index 3)
            // shows, directly in the backend's log.
            backend.state.taskLog.first { it["AssessmentNo"].asString == "301" }
                .getAsJsonArray("Details")[0].asJsonObject.addProperty("AssessmentValue", "75")
        }
        // Filtering again reloads the log, so the export below reads the edited value.
        filter(screen, NOVEMBER)
        val whole = exportCsv(screen, "TaskHistory")
        try {
            // The whole-number value comes out as 75, where the first export showed 90.
            assertTrue(whole.readLines()[3], whole.readLines()[3].endsWith(",All counted,2026-11-18,75"))
        } finally {
            whole.delete()
        }
    }

    /** Pending claims (the seeded log's and those made in Tools) are exported with no validation date. */
    @Test
    fun claimsExportedAsCsvWithPendingOnes() {
        val screen = openTile(R.id.claimIv)
        filter(screen, DECEMBER)
        val file = exportCsv(screen, "ClaimHistory")
        try {
            // drop(3) skips the title, blank and header lines; the next three are the December
            // claims.
            val claims = file.readLines().drop(3).take(3)
            // Column index 3 holds each claim's date, newest first.
            assertEquals(listOf("2026-12-12", "2026-12-11", "2026-12-07"), claims.map { it.split(",")[3] })
            // Each pending claim ends with the pending label followed by three dashes for its
            // empty validation fields.
            assertTrue(claims.toString(), claims.all { it.endsWith(",${screen.getString(R.string.pending)},-,-,-") })
        } finally {
            file.delete()
        }
    }

    /** Downloads the screen's log as CSV into the device's Documents/; the file the export dialog names. */
    private fun exportCsv(screen: Activity, prefix: String): File {
        // The Documents directory is created first so the export has a folder to write into.
        File("/storage/emulated/0/Documents").mkdirs()
        shadowOf(screen).clickMenuItem(R.id.itemDownload)
        AppLauncher.idle(500)
        dialog<DownloadDialogFragment>(screen).findViewById<View>(R.id.saveCsvTv).performClick()
        AppLauncher.idle(500)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The file name is taken from the confirmation message: the prefix, a dash, 14 digits and
        // .csv. The !! fails if the message names no such file.
        return File("/storage/emulated/0/Documents", Regex("$prefix-\\d{14}\\.csv").find(message)!!.value)
    }

    /** Logs in as alice, opens the History page and taps one of its tiles; the screen it opens. */
    private fun openTile(tile: Int): Activity {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 3).findViewById<View>(tile).performClick()
        // Waits for the log screen's first load before returning it.
        return AppLauncher.follow(main).also { AppLauncher.idle() }
    }

    /**
     * Opens the screen's filter, picks the dates (and branch) as a user does and applies it: the filter screen finishes
     * (and goes, as on a device), the screen gets its result and the list comes in.
     */
    private fun filter(screen: Activity, range: Pair<LocalDate, LocalDate>, branch: String? = null) {
        screen.findViewById<View>(R.id.filterFab).performClick()
        // The log screen only records the started intent; nothing launches the filter screen by
        // itself.
        val request = shadowOf(screen).nextStartedActivityForResult
        // The filter screen is built by hand from the recorded intent, so it receives the log
        // screen's extras.
        val controller = Robolectric.buildActivity(FilterActivity::class.java, request.intent).setup()
        val filter = controller.get()
        pickDate(filter, R.id.startDateTv, range.first)
        pickDate(filter, R.id.endDateTv, range.second)
        if (branch != null) {
            filter.findViewById<View>(R.id.branchTv).performClick()
            AppLauncher.idle()
            // The branch list is a framework AlertDialog, not the AppCompat one.
            val branches = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView
            // first throws if the branch name is not in the list.
            val index = (0 until branches.adapter.count).first { branches.adapter.getItem(it) == branch }
            shadowOf(branches).performItemClick(index)
            shadowOf(Looper.getMainLooper()).idle()
        }
        filter.findViewById<View>(R.id.applyBt).performClick()
        // The filter screen is destroyed before its result is delivered, as happens once a
        // finished screen goes.
        controller.pause().stop().destroy()
        // The result code and data are read from the finished filter screen and passed to the same
        // request the log screen made.
        shadowOf(screen).receiveResult(request.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        AppLauncher.idle()
    }

    private fun pickDate(filter: Activity, field: Int, date: LocalDate) = pickDate(filter.findViewById<View>(field), date)

    private fun pickDate(field: View, date: LocalDate) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, while LocalDate counts from 1: December is passed
        // as 11.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Running the looper lets the date-set callback fill the field's text.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(screen: Activity, list: Int): Int =
        screen.findViewById<RecyclerView>(list).takeIf { it.visibility == View.VISIBLE }?.adapter?.itemCount ?: 0

    /** Taps the view of a list row that takes the tap. */
    private fun tapRow(screen: Activity, list: Int, position: Int, target: Int) {
        // Returns null for a row that is not laid out, so the !! fails there rather than tapping
        // the wrong view.
        screen.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(target).performClick()
        AppLauncher.idle(500)
    }

    /**
     * Returns the view of the most recently added fragment of type T.
     */
    private inline fun <reified T : DialogFragment> dialog(screen: Activity): View =
        (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().last().requireView()

    /**
     * The described view tree serves both as the text to search and as the failure message, so a
     * failed check prints what was on screen.
     */
    private fun shown(screen: Activity) = AppLauncher.describe(screen.window.decorView)

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private companion object {
        // Both ranges are inclusive and cover whole months.
        val NOVEMBER = LocalDate.of(2026, 11, 1) to LocalDate.of(2026, 11, 30)
        val DECEMBER = LocalDate.of(2026, 12, 1) to LocalDate.of(2026, 12, 31)
    }
}
