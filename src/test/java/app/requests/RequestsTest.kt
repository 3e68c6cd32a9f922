/*
 * Drives the clocking request, absence and claim screens under Robolectric and checks their lists,
 * detail screens and forms against the backend's stored data. Before each test, start creates a
 * fresh backend and grants the permissions the screens ask for. Each test then logs in and opens a
 * Tools card through openTool, and moves on to the next screen with follow or tapRow. Tab contents
 * are read through page, which finds the fragment for one status, and through laidOut, which
 * measures the RecyclerView so its row holders exist before rows reads them. Backend data is read
 * or changed only inside synchronized blocks on backend.state, and the screens are checked after a
 * pull to refresh or after a detail screen finishes.
 */
package app.requests

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.chooseItem
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceActivity
import co.evnero.bossemployee.module.absence.AbsenceDetailActivity
import co.evnero.bossemployee.module.absence.AbsenceManageActivity
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.claim.ClaimActivity
import co.evnero.bossemployee.module.claim.ClaimDetailActivity
import co.evnero.bossemployee.module.claim.ClaimManageActivity
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestActivity
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity
import co.evnero.bossemployee.module.location.LocationActivity
import com.google.android.gms.maps.MapView
import com.google.gson.JsonObject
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Clocking requests, absence and claims, each opened from the Tools page as alice. */
@RunWith(HostRunner::class)
class RequestsTest {

    /**
     * Set again before every test in start and stopped in stop, so no request data carries over
     * from one test to the next.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        // The backend has to be running before any login, because the screens load their data from
        // it as soon as they open.
        backend = AppLauncher.startBackend()
        // These permissions are granted in advance so screens do not stop at permission prompts.
        // Fine location covers the maps on the detail screens, and camera and storage cover the
        // attachment picker used by the forms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Runs after every test, whether it passed or failed, and stops the backend that start
     * created.
     */
    @After
    fun stop() = backend.stop()

    /**
     * Status keys "1", "2" and "3" name the tabs, and each tab lists only requests with that
     * status. When request 2 is set to status "2" in the backend and the list is pulled, its
     * "Check Out" row leaves the pending tab and joins the approved tab. The pending tab goes from
     * two rows to one and the approved tab goes from one to two.
     */
    @Test
    fun clockingRequestsAreListedByStatusAndAPullShowsTheCompanysDecision() {
        val screen = openTool(R.id.clockingReqRl) as ClockingRequestActivity
        assertEquals(listOf("Check Out", "Check In"), rows(page(screen, "1"), R.id.clockingRequestRv, R.id.logTypeNameTv))
        assertEquals(listOf("14 Dec 2026", "14 Dec 2026"), rows(page(screen, "1"), R.id.clockingRequestRv, R.id.dateTv))
        assertEquals(listOf("Check In"), rows(page(screen, "2"), R.id.clockingRequestRv, R.id.logTypeNameTv))
        assertEquals(listOf("Break Out"), rows(page(screen, "3"), R.id.clockingRequestRv, R.id.logTypeNameTv))

        // The backend list is edited while its lock is held. request uses single, so an ID that is
        // missing or appears twice fails the test at this line.
        synchronized(backend.state) { request(backend.state.clockingRequests, "ClockingRequestID", "2").addProperty("RequestStatusID", "2") }
        // The tabs are checked again only after this pull asks the screen to reload from the
        // backend.
        AppLauncher.pullToRefresh(screen.findViewById(R.id.clockingRequestSrl))
        assertEquals(listOf("Check In"), rows(page(screen, "1"), R.id.clockingRequestRv, R.id.logTypeNameTv))
        assertEquals(listOf("Check Out", "Check In"), rows(page(screen, "2"), R.id.clockingRequestRv, R.id.logTypeNameTv))
    }

    /**
     * Pending row 1 opens a detail screen that shows the time with its zone, the remarks, the
     * status, one polygon per area tag and one marker. The approved row also shows who set the
     * status, on which date, and the remark they gave.
     */
    @Test
    fun aClockingRequestShowsItsTimeRemarksAttachmentMapAndWhoDecided() {
        val screen = openTool(R.id.clockingReqRl) as ClockingRequestActivity
        val pending = tapRow(screen, page(screen, "1"), R.id.clockingRequestRv, 1) as ClockingRequestDetailActivity
        // Lets the detail screen finish loading its text and map before any of them is read.
        AppLauncher.idle()
        assertEquals("08:05 (GMT +7)", text(pending, R.id.timeTv))
        assertEquals("The gate reader did not take my check-in.", text(pending, R.id.remarksTv))
        assertEquals("PENDING", text(pending, R.id.statusTv))
        // Each polygon's tag holds an area name, so this list shows which areas were drawn and in
        // what order.
        assertEquals(listOf("Head Office", "Warehouse"), pending.googleMap.polygons.map { it.tag })
        assertEquals(-6.1750, pending.googleMap.markers.single().position.latitude, 1e-9)
        pending.findViewById<View>(R.id.attachmentIv).performClick()
        // Tapping the attachment has to open a dialog that is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val map = pending.findViewById<MapView>(R.id.mapView)
        // A down event and an up event 50 ms apart at the map's centre make a tap, and the detail
        // screen answers it by starting LocationActivity, which follow then picks up.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, map.width / 2f, map.height / 2f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, map.width / 2f, map.height / 2f, 0))
        val location = AppLauncher.follow(pending) as LocationActivity
        AppLauncher.idle()
        // The location screen shows exactly one marker, and it has the request's longitude.
        assertEquals(106.8232, location.googleMap.markers.single().position.longitude, 1e-9)

        // Approved row 0 belongs to a request whose decision fields are filled in, unlike the
        // pending one above.
        val approved = tapRow(screen, page(screen, "2"), R.id.clockingRequestRv, 0) as ClockingRequestDetailActivity
        assertEquals("APPROVED", text(approved, R.id.statusTv))
        assertEquals("examplecorp", text(approved, R.id.setByTv))
        assertEquals("10 Dec 2026", text(approved, R.id.setDateTv))
        assertEquals("Confirmed by the front desk.", text(approved, R.id.remarkTv))
    }

    /**
     * Pending row 0 is request 2, since only IDs 1, 3, 4 and 5 remain afterwards. The delete is
     * confirmed in the dialog, and then the toast, the finishing detail screen, the backend list
     * and the pending tab are each checked.
     */
    @Test
    fun aPendingClockingRequestIsDeleted() {
        val screen = openTool(R.id.clockingReqRl) as ClockingRequestActivity
        val detail = tapRow(screen, page(screen, "1"), R.id.clockingRequestRv, 0) as ClockingRequestDetailActivity
        shadowOf(detail).clickMenuItem(R.id.itemDelete)
        // Pressing the positive button confirms the delete, and the idle call that follows lets
        // the request reach the backend.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertEquals("Your clocking request has been deleted.", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.isFinishing)
        synchronized(backend.state) {
            assertEquals(listOf("1", "3", "4", "5"), backend.state.clockingRequests.map { it.get("ClockingRequestID").asString })
        }
        // The list screen behind the detail shows one pending row without the test pulling to
        // refresh.
        assertEquals(listOf("Check In"), rows(page(screen, "1"), R.id.clockingRequestRv, R.id.logTypeNameTv))
    }

    /**
     * Tab 1 holds two absences and tab 2 holds one, with the day count added to the reason. A
     * part-day absence shows its times inside the date text. Searching for "school" leaves only
     * the matching description on the pending tab.
     */
    @Test
    fun absencesAreListedByStatusAndSearched() {
        val screen = openTool(R.id.absenceRl) as AbsenceActivity
        assertEquals(listOf("SICK (1 DAY)", "FAMILY MATTER"), rows(page(screen, "1"), R.id.absenceRv, R.id.reasonTv))
        assertEquals(listOf("15 Dec 2026 - 16 Dec 2026", "18 Dec 2026 (09:00) - 18 Dec 2026 (12:00)"),
            rows(page(screen, "1"), R.id.absenceRv, R.id.dateTv))
        assertEquals(listOf("ANNUAL LEAVE (4 DAYS)"), rows(page(screen, "2"), R.id.absenceRv, R.id.reasonTv))
        assertEquals(listOf("Year-end break."), rows(page(screen, "3"), R.id.absenceRv, R.id.descTv))

        search(screen, "school")
        assertEquals(listOf("School meeting."), rows(page(screen, "1"), R.id.absenceRv, R.id.descTv))
    }

    /**
     * Both lists still show their pending rows after recreate, which covers the screens' state
     * being rebuilt when the device turns.
     */
    @Test
    fun absencesAndClaimsAreStillListedAfterTheScreenTurns() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        val absences = turned(main, R.id.absenceRl, AbsenceActivity::class.java)
        assertEquals(listOf("SICK (1 DAY)", "FAMILY MATTER"), rows(page(absences, "1"), R.id.absenceRv, R.id.reasonTv))
        val claims = turned(main, R.id.claimRl, ClaimActivity::class.java)
        assertEquals(listOf("TRANSPORT", "MEALS"), rows(page(claims, "1"), R.id.claimRv, R.id.typeTv))
    }

    /**
     * The form gets one date, the check box, a 13:00 to 17:30 span, the third reason in the list
     * and a gallery photo. The saved record holds reason number "3", the dates and times in ISO
     * form, status "1" and a MediaID that points to a stored upload. The new absence becomes the
     * first row on the pending tab.
     */
    @Test
    fun anAbsenceForPartOfADayIsRequestedWithAnAttachment() {
        val list = openTool(R.id.absenceRl) as AbsenceActivity
        list.findViewById<View>(R.id.addFab).performClick()
        val form = AppLauncher.follow(list) as AbsenceManageActivity
        AppLauncher.idle()
        form.findViewById<View>(R.id.fromDateTv).performClick()
        // Both pickers are set to the same day, and the times picked after the check box give the
        // part-day span.
        pickDate(2026, Calendar.DECEMBER, 22)
        form.findViewById<View>(R.id.toDateTv).performClick()
        pickDate(2026, Calendar.DECEMBER, 22)
        form.findViewById<View>(R.id.oneDayCb).performClick()
        form.findViewById<View>(R.id.fromTimeTv).performClick()
        pickTime(13, 0)
        form.findViewById<View>(R.id.toTimeTv).performClick()
        pickTime(17, 30)
        form.findViewById<View>(R.id.reasonTv).performClick()
        // Item index 2 in the reason chooser is stored as AbsenceReasonNo "3", as the assertion
        // below shows.
        chooseItem(2)
        form.findViewById<EditText>(R.id.descriptionXEt).setText("Parents' evening at school.")
        attach(form, R.id.uploadLl)
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()

        assertTrue(form.isFinishing)
        // deepCopy takes a copy while the lock is held, so the reads that follow do not touch the
        // backend's live object.
        val absence = synchronized(backend.state) { backend.state.absenceRequests.last().deepCopy() }
        assertEquals("3", absence.get("AbsenceReasonNo").asString)
        // The four fields are joined with spaces, so each date is followed by its time, for
        // example "2026-12-22 13:00:00".
        assertEquals("2026-12-22 13:00:00 2026-12-22 17:30:00",
            listOf("FromDate", "FromTime", "ToDate", "ToTime").joinToString(" ") { absence.get(it).asString })
        assertEquals("1", absence.get("RequestStatusID").asString)
        // The record's MediaID must be a key of uploads, which ties the attached photo to this
        // absence.
        assertTrue(synchronized(backend.state) { backend.state.uploads.containsKey(absence.get("MediaID").asString.toInt()) })
        assertEquals(listOf("Parents' evening at school.", "Flu, doctor's note to follow.", "School meeting."),
            rows(page(list, "1"), R.id.absenceRv, R.id.descTv))
    }

    /**
     * Pending row 1 is the family-matter absence, number 2. Its detail screen shows the reason in
     * mixed case, which the list shows in capitals, along with the start date and time, the
     * description and the status. Deleting it leaves a single pending row.
     */
    @Test
    fun anAbsenceIsSeenAndDeleted() {
        val list = openTool(R.id.absenceRl) as AbsenceActivity
        val detail = tapRow(list, page(list, "1"), R.id.absenceRv, 1) as AbsenceDetailActivity
        assertEquals("Family matter", text(detail, R.id.reasonTv))
        assertEquals("18 Dec 2026 (09:00)", text(detail, R.id.fromDateTv))
        assertEquals("School meeting.", text(detail, R.id.descTv))
        assertEquals("Pending", text(detail, R.id.statusTv))
        shadowOf(detail).clickMenuItem(R.id.itemDelete)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()

        assertEquals("Your absence request has been deleted.", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.isFinishing)
        synchronized(backend.state) { assertFalse(backend.state.absenceRequests.any { it.get("AbsenceRequestNo").asString == "2" }) }
        assertEquals(listOf("Flu, doctor's note to follow."), rows(page(list, "1"), R.id.absenceRv, R.id.descTv))
    }

    /**
     * Saving without a reason shows a dialog, keeps the form open and leaves the backend's five
     * absences unchanged.
     */
    @Test
    fun anAbsenceWithoutAReasonIsRefused() {
        val list = openTool(R.id.absenceRl) as AbsenceActivity
        list.findViewById<View>(R.id.addFab).performClick()
        val form = AppLauncher.follow(list) as AbsenceManageActivity
        AppLauncher.idle()
        form.findViewById<EditText>(R.id.descriptionXEt).setText("Dentist.")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()

        // message reads the text of the dialog that was shown last.
        assertEquals("Please select an absence reason", message(latestDialog()))
        assertFalse(form.isFinishing)
        synchronized(backend.state) { assertEquals(5, backend.state.absenceRequests.size) }
    }

    /**
     * Claims are listed newest date first within the pending tab, and each tab shows only claims
     * with its status.
     */
    @Test
    fun claimsAreListedByStatus() {
        val screen = openTool(R.id.claimRl) as ClaimActivity
        assertEquals(listOf("TRANSPORT", "MEALS"), rows(page(screen, "1"), R.id.claimRv, R.id.typeTv))
        assertEquals(listOf("12 Dec 2026", "11 Dec 2026"), rows(page(screen, "1"), R.id.claimRv, R.id.dateTv))
        assertEquals(listOf("Clinic visit."), rows(page(screen, "2"), R.id.claimRv, R.id.descTv))
        assertEquals(listOf("Flight to Surabaya."), rows(page(screen, "3"), R.id.claimRv, R.id.descTv))
    }

    /**
     * The claim type is the first item, the date is yesterday, and the amount, description and
     * photo are filled in. The saved claim carries type "1", the same day as an ISO date, the
     * amount as text and an uploaded MediaID, and it heads the pending list.
     */
    @Test
    fun aClaimIsSubmittedWithItsReceipt() {
        val list = openTool(R.id.claimRl) as ClaimActivity
        list.findViewById<View>(R.id.addFab).performClick()
        val form = AppLauncher.follow(list) as ClaimManageActivity
        AppLauncher.idle()
        form.findViewById<View>(R.id.claimTypeTv).performClick()
        chooseItem(0)
        // The date depends on the day the test runs, so the expected ClaimDate is formatted from
        // this same Calendar.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        form.findViewById<View>(R.id.dateTv).performClick()
        pickDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
        form.findViewById<EditText>(R.id.amountXEt).setText("275000")
        form.findViewById<EditText>(R.id.descriptionXEt).setText("Taxi to the airport.")
        attach(form, R.id.uploadLl)
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()

        assertTrue(form.isFinishing)
        val claim = synchronized(backend.state) { backend.state.claimRequests.last().deepCopy() }
        assertEquals("1", claim.get("ClaimTypeNo").asString)
        // Locale.US keeps the digits and separators of the expected string independent of the
        // machine's locale.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.time), claim.get("ClaimDate").asString)
        assertEquals("275000", claim.get("ClaimAmount").asString)
        assertTrue(synchronized(backend.state) { backend.state.uploads.containsKey(claim.get("MediaID").asString.toInt()) })
        assertEquals("Taxi to the airport.", rows(page(list, "1"), R.id.claimRv, R.id.descTv).first())
    }

    /**
     * Pending row 1 is claim 2, for meals. Once it is deleted, only the other pending claim
     * remains in the list.
     */
    @Test
    fun aClaimIsSeenAndDeleted() {
        val list = openTool(R.id.claimRl) as ClaimActivity
        val detail = tapRow(list, page(list, "1"), R.id.claimRv, 1) as ClaimDetailActivity
        assertEquals("Meals", text(detail, R.id.typeTv))
        assertEquals("Lunch with the Depok team.", text(detail, R.id.descTv))
        assertEquals("Pending", text(detail, R.id.statusTv))
        shadowOf(detail).clickMenuItem(R.id.itemDelete)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()

        assertEquals("Your claim has been deleted.", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.isFinishing)
        synchronized(backend.state) { assertFalse(backend.state.claimRequests.any { it.get("ClaimRequestNo").asString == "2" }) }
        assertEquals(listOf("Taxi to the Bekasi client."), rows(page(list, "1"), R.id.claimRv, R.id.descTv))
    }

    /** Logs in as alice, taps a card of the Tools page and follows to the screen it opens. */
    private fun openTool(card: Int): Activity {
        // Every screen in this class starts from a fresh login.
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        // Page index 2 of the main screen is the Tools page, and the card id chooses which tool
        // opens.
        AppLauncher.openPage(main, 2).findViewById<View>(card).performClick()
        // follow returns the activity that the main screen started, and the idle call after it
        // lets that activity load its data.
        val screen = AppLauncher.follow(main)
        AppLauncher.idle()
        return screen
    }

    /** Opens a card of the Tools page and recreates the screen it starts, as a turn of the device does. */
    private fun turned(main: MainActivity, card: Int, type: Class<out Activity>): Activity {
        AppLauncher.openPage(main, 2).findViewById<View>(card).performClick()
        // The activity is built from the intent the main screen recorded, and setup runs it
        // through creation to resume.
        val screen = Robolectric.buildActivity(type, shadowOf(main).nextStartedActivity).setup()
        AppLauncher.idle()
        // recreate destroys the activity and builds it again, and the idle call lets the new
        // instance load its lists before they are returned.
        screen.recreate()
        AppLauncher.idle()
        return screen.get()
    }

    /** The view of the status tab ("1" pending, "2" approved, "3" rejected) that the pager shows. */
    private fun page(screen: Activity, status: String): View = (screen as FragmentActivity).supportFragmentManager.fragments
        .single { it.arguments?.getString("requestStatusID") == status && it.view != null }.requireView()

    /** One text of every row of the page's list, top to bottom. */
    private fun rows(page: View, list: Int, field: Int): List<String> {
        // The list is laid out first so holders exist for the rows inside the 2400-pixel height. A
        // row outside that height has no holder, and the !! below then fails.
        val recycler = laidOut(page, list)
        // With no adapter the count is 0, and the result is an empty list.
        return (0 until (recycler.adapter?.itemCount ?: 0)).map {
            recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(field).text.toString()
        }
    }

    /** Taps a row of the page's list and follows to the screen it opens. */
    private fun tapRow(screen: Activity, page: View, list: Int, position: Int): Activity {
        // The row has to be laid out before it is clicked, otherwise its holder would be null.
        laidOut(page, list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val next = AppLauncher.follow(screen)
        AppLauncher.idle()
        return next
    }

    /** The page's list with its rows laid out, as a phone screen holds them. */
    private fun laidOut(page: View, list: Int): RecyclerView {
        val recycler = page.findViewById<RecyclerView>(list)
        // The list is measured at exactly 1080 by 2400 pixels, the size of a phone screen, so the
        // RecyclerView binds the rows that fit in that area.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 2400)
        return recycler
    }

    private fun search(screen: Activity, query: String) {
        // The search field is the action view of the toolbar's search item. Passing true submits
        // the query, and the 500 ms idle gives the filtered list time to settle.
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbarTb)
        (toolbar.menu.findItem(R.id.itemSearch).actionView as SearchView).setQuery(query, true)
        AppLauncher.idle(500)
    }

    /**
     * Picks a photo from the gallery for the form's attachment: the image picker asks the system for an image, and its
     * scaled copy comes back to the form's onActivityResult under the picker's request code (2 for the gallery).
     */
    private fun attach(form: Activity, upload: Int) {
        // The upload view opens a chooser, and item 1 is the gallery, whose GET_CONTENT request is
        // checked next.
        form.findViewById<View>(upload).performClick()
        chooseItem(1)
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(form).nextStartedActivityForResult.intent.action)
        // A 60 by 80 bitmap is saved as a JPEG at quality 90 in the form's cache directory, so a
        // real file exists for the picker result.
        val photo = File(form.cacheDir, "receipt.jpg").apply {
            outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Request code 2 and the "extra.file_path" extra are what the form's onActivityResult
        // reads, as described in the comment above.
        shadowOf(form).callOnActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)).putExtra("extra.file_path", photo.path))
    }

    private fun pickDate(year: Int, month: Int, day: Int) {
        // The newest dialog has to be a date picker, otherwise the cast fails.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months count from zero, as Calendar.DECEMBER does.
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
    }

    private fun pickTime(hour: Int, minute: Int) {
        // The newest dialog has to be a time picker, and hours use the 0–23 clock.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
    }

    /**
     * single throws when no request, or more than one, has the given ID.
     */
    private fun request(requests: List<JsonObject>, idKey: String, id: String) = requests.single { it.get(idKey).asString == id }

    /**
     * Reads the text of the view with this id on the given screen.
     */
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()
}
