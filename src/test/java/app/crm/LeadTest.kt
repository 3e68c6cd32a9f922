/*
 * Drives the CRM screens end to end under Robolectric against a StandInBackend, then checks both
 * the JSON records the backend holds and what the screens show. Each test logs in, opens the CRM
 * dashboard and moves between activities by tapping views, following started intents and idling
 * the main looper between steps. Reads of backend.state are always made while synchronized on it.
 * The private helpers at the end cover the repeated steps: opening the dashboard, a lead or a
 * company; choosing from dialogs, spinners and date pickers; opening the lead action sheet;
 * switching detail tabs. For flows whose activities must be finished, destroyed or return a
 * result, other helpers start and end activities by hand through their ActivityControllers.
 */
package app.crm

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.crm.leaddetails.sheets.LeadActionsSheet
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity
import co.evnero.bossemployee.module.crm.leaddetails.changestatus.LeadStatusHistoryActivity
import co.evnero.bossemployee.module.crm.leaddetails.handover.LeadHandoverHistoryActivity
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity
import com.google.android.gms.maps.MapView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend

/** A lead from the CRM dashboard: create, edit, delete and detail, its actions, status, handover, deals and notes; lead companies. */
@RunWith(HostRunner::class)
class LeadTest {

    /**
     * Set in start before every test, so a test body must never read it earlier.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        // AppLauncher.startBackend returns the running backend that the later state checks read
        // from.
        backend = AppLauncher.startBackend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun createALeadAndSeeItsDetail() {
        val crm = openCrm()
        crm.findViewById<View>(R.id.newLeadFab).performClick()
        // follow takes the intent the dashboard started and returns the launched activity; the
        // cast fails with ClassCastException if another screen opened.
        val form = AppLauncher.follow(crm) as ManageLeadActivity
        AppLauncher.idle(500)
        form.findViewById<EditText>(R.id.leadNameXet).setText("Wulan Sari")
        form.findViewById<EditText>(R.id.leadTitleXet).setText("Head Chef")
        // The company picker has its own list id, while source and status share dialogRv; choose
        // opens the field's dialog, taps the labelled row and confirms.
        choose(form, R.id.leadCompanyLl, R.id.leadCompanyRv, "Bali Breeze Hotels")
        choose(form, R.id.leadSourceLl, R.id.dialogRv, "Exhibition")
        choose(form, R.id.leadStatusLl, R.id.dialogRv, "Contacted")
        form.findViewById<View>(R.id.leadGenderLl).performClick()
        AppLauncher.idle(300)
        // Gender is chosen with a radio button inside a dialog, which save then confirms.
        latestDialog().findViewById<View>(R.id.femaleRb)!!.performClick()
        save(latestDialog())
        form.findViewById<View>(R.id.leadDateLl).performClick()
        // DatePickerDialog months are zero-based, so month 11 is stored below as "2026-12-15".
        pickDate(2026, 11, 15)
        // The number is typed without a prefix; the stored HP below carries "62 " in front of it.
        form.findViewById<EditText>(R.id.leadPhoneNumberXet).setText("81299990000")
        form.findViewById<EditText>(R.id.leadEmailXet).setText("wulan@lead.example")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        assertEquals(form.getString(R.string.lead_created), message(latestDialog()))
        // single throws if no lead or more than one lead has this name, so a duplicate save would
        // also fail here.
        val lead = synchronized(backend.state) { backend.state.leads.single { it.get("LeadName").asString == "Wulan Sari" } }
        // Expected values match the field names below by position, and every field is read as a
        // string, so the female choice appears as IsMale "0".
        assertEquals(listOf("101", "4", "3", "2", "0", "2026-12-15", "62 81299990000", "wulan@lead.example"),
            listOf("EmployeeNo", "LeadCompanyNo", "LeadSourceNo", "LeadStatusNo", "IsMale", "LeadDate", "HP", "EmailAddress")
                .map { lead.get(it).asString })
        // Only confirming the success dialog closes the form, which isFinishing then shows.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
        assertTrue(form.isFinishing)

        // The dashboard list is refreshed by a pull so that the new lead's row exists when
        // openLead searches it.
        AppLauncher.pullToRefresh(crm.findViewById(R.id.crmRefreshSrl))
        val detail = openLead(crm, "Wulan Sari")
        // The collapsing toolbar title shows the status in upper case: "Contacted" is shown as
        // "CONTACTED".
        assertEquals("CONTACTED", detail.findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.leadDetailsCtl).title)
        val info = basicInfo(detail)
        assertEquals("Head Chef", text(info, R.id.leadPositionTv))
        assertEquals("Bali Breeze Hotels", text(info, R.id.leadCompanyTv))
        assertEquals("Exhibition", text(info, R.id.leadSourceTv))
        assertEquals("Alice Santoso", text(info, R.id.leadOwnerTv))
        info.findViewById<View>(R.id.leadBasicInfoViewDetailsTv).performClick()
        // The view-details link opens LeadInfoActivity; gender and email are read from its decor
        // view.
        val more = AppLauncher.follow(detail) as LeadInfoActivity
        assertEquals("Female", text(more.window.decorView, R.id.leadGenderTv))
        assertEquals("wulan@lead.example", text(more.window.decorView, R.id.leadEmailTv))
    }

    @Test
    fun aLeadIsNotSavedWithoutItsSource() {
        val crm = openCrm()
        crm.findViewById<View>(R.id.newLeadFab).performClick()
        val form = AppLauncher.follow(crm) as ManageLeadActivity
        AppLauncher.idle(500)
        form.findViewById<EditText>(R.id.leadNameXet).setText("Wulan Sari")
        form.findViewById<EditText>(R.id.leadTitleXet).setText("Head Chef")
        choose(form, R.id.leadCompanyLl, R.id.leadCompanyRv, "Bali Breeze Hotels")
        // Name, title and company are filled but the source is not, and Save stays disabled.
        assertFalse(form.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
        choose(form, R.id.leadSourceLl, R.id.dialogRv, "Exhibition")
        assertTrue(form.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
        // A title of one space disables Save again, so blank text counts as missing.
        form.findViewById<EditText>(R.id.leadTitleXet).setText(" ")
        assertFalse(form.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
        // With Save disabled no create request is sent, so the lead count is checked against 13.
        assertEquals(13, synchronized(backend.state) { backend.state.leads.size })
    }

    @Test
    fun editAndDeleteALeadFromItsDetail() {
        val crm = openCrm()
        val detail = openLead(crm, "Dedi Gunawan")
        // clickMenuItem fires the options item directly, without opening an overflow menu.
        shadowOf(detail).clickMenuItem(R.id.itemEditLead)
        val form = AppLauncher.follow(detail) as ManageLeadActivity
        AppLauncher.idle(500)
        // The edit form opens prefilled with the stored title.
        assertEquals("Procurement Officer", form.findViewById<EditText>(R.id.leadTitleXet).text.toString())
        form.findViewById<EditText>(R.id.leadTitleXet).setText("Procurement Manager")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle(300)
        // Editing asks for confirmation before saving; the success message is in the dialog that
        // appears after it.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertEquals(form.getString(R.string.lead_edited), message(latestDialog()))
        assertEquals("Procurement Manager", lead("6")!!.get("Title").asString)
        // The detail screen shows the new title without being reopened.
        assertEquals("Procurement Manager", text(basicInfo(detail), R.id.leadPositionTv))

        shadowOf(detail).clickMenuItem(R.id.itemDeleteLead)
        AppLauncher.idle(300)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertTrue(detail.isFinishing)
        // After the delete, lead finds no record with this LeadNo and returns null.
        assertNull(lead("6"))
    }

    @Test
    fun callTextEmailAndMapALeadFromItsBasicInfo() {
        val detail = openLead(openCrm(), "Fitri Ananda")
        val info = basicInfo(detail)
        // Each call taps a view and returns the next intent recorded by the shadow activity;
        // nextStartedActivity removes that intent from the queue, so each call sees only the
        // intent from its own tap.
        val started = { id: Int -> info.findViewById<View>(id).performClick(); shadowOf(detail).nextStartedActivity }
        started(R.id.leadPhoneCallIv).let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            // Uri joins the scheme with the decoded scheme-specific part, so the number keeps its
            // spaces.
            assertEquals("tel:+62 812 5555 0009", Uri(it))
        }
        started(R.id.leadPhoneMessageIv).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("sms:+62 812 5555 0009", Uri(it)) }
        started(R.id.leadOfficePhoneCallIv).let { assertEquals("tel:+62 21 555 0201", Uri(it)) }
        started(R.id.leadEmailIv).let {
            // The email tap starts a chooser; the ACTION_SEND intent is wrapped inside it under
            // EXTRA_INTENT.
            val send = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(listOf("fitri@lead.example"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
        started(R.id.leadOfficeAddressIv).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // The geo URI carries the office coordinates twice, as the position and as the query.
            assertEquals("geo:-6.2088,106.8456?q=-6.2088,106.8456", Uri(it))
        }
    }

    @Test
    fun changeALeadsStatusWithADateAndSeeItsStatusHistory() {
        val detail = openLead(openCrm(), "Fitri Ananda")
        // sheetAction opens the FAB's action sheet, taps the change-status row and returns the
        // dialog that row opens.
        val dialog = sheetAction(detail, R.id.leadChangeStatusLl)
        val spinner = dialog.findViewById<Spinner>(R.id.leadStatusSpinner)!!
        select(spinner, "Qualified")
        dialog.findViewById<View>(R.id.changeStatusDateTv)!!.performClick()
        // Month 11 is zero-based, so the history record below stores "2026-12-14".
        pickDate(2026, 11, 14)
        dialog.findViewById<EditText>(R.id.changeStatusRemarkXet)!!.setText("Budget approved")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertEquals("3", lead("9")!!.get("LeadStatusNo").asString)
        // The change is expected as the last entry appended to the history list.
        val change = synchronized(backend.state) { backend.state.leadStatusHistories.last() }
        assertEquals(listOf("9", "2026-12-14", "3", "Budget approved"),
            listOf("LeadNo", "StatusDate", "LeadStatusNo", "Description").map { change.get(it).asString })
        assertEquals("QUALIFIED", detail.findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.leadDetailsCtl).title)

        shadowOf(detail).clickMenuItem(R.id.itemStatusHistory)
        val history = AppLauncher.follow(detail) as LeadStatusHistoryActivity
        AppLauncher.idle()
        val rows = AppLauncher.describe(history.findViewById(R.id.statusHistoryRv))
        // Passing rows as the message prints the whole list text on failure; "Qualified" must be
        // found, and it must come before "New", so the newest status is listed first.
        assertTrue(rows, rows.indexOf("Qualified") in 0 until rows.indexOf("New"))
        assertTrue(rows, rows.contains("Budget approved"))
    }

    @Test
    fun handALeadOverAndSeeAHandoverHistory() {
        val crm = openCrm()
        val detail = openLead(crm, "Hendra Saputra")
        val dialog = sheetAction(detail, R.id.leadHandoverLl)
        AppLauncher.idle()
        select(dialog.findViewById(R.id.targetEmpSpinner)!!, "Bob Wijaya")
        dialog.findViewById<EditText>(R.id.handoverRemarkXet)!!.setText("Bob covers Bali")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        // The lead's EmployeeNo now holds the chosen employee's number.
        assertEquals("102", lead("8")!!.get("EmployeeNo").asString)
        val handover = synchronized(backend.state) { backend.state.leadHandovers.last() }
        // EmployeeFrom is "101", the same EmployeeNo that a lead created by this user receives,
        // and EmployeeTo is the chosen employee.
        assertEquals(listOf("8", "101", "102", "Bob covers Bali"),
            listOf("LeadNo", "EmployeeFrom", "EmployeeTo", "Description").map { handover.get(it).asString })
        // Handing a lead over closes its detail screen.
        assertTrue(detail.isFinishing)

        val handedToMe = openLead(crm, "Lina Hakim")
        // A different lead is opened from the same dashboard; its handover history already holds a
        // row in the "Handover to … from …" form.
        shadowOf(handedToMe).clickMenuItem(R.id.itemHandoverHistory)
        val history = AppLauncher.follow(handedToMe) as LeadHandoverHistoryActivity
        AppLauncher.idle()
        val rows = AppLauncher.describe(history.findViewById(R.id.handoverHistoryRv))
        assertTrue(rows, rows.contains("Handover to Alice Santoso from Bob Wijaya"))
        assertTrue(rows, rows.contains("Bob moved to the hotel accounts"))
    }

    @Test
    fun listCreateEditAndDeleteALeadsDeals() {
        val detail = openLead(openCrm(), "Hendra Saputra")
        // deals switches the detail pager to tab 2 and returns that tab's list.
        assertTrue(AppLauncher.describe(deals(detail)).contains("Guest room linen"))

        val create = sheetAction(detail, R.id.leadNewDealLl)
        create.findViewById<EditText>(R.id.dealsNameXet)!!.setText("Spa towels")
        create.findViewById<EditText>(R.id.dealsAmountXet)!!.setText("12500000")
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        // single requires exactly one stored deal with this name.
        val deal = synchronized(backend.state) { backend.state.leadDeals.single { it.get("DealName").asString == "Spa towels" } }
        assertEquals("8", deal.get("LeadNo").asString)
        assertEquals("12500000", deal.get("DealAmount").asString)
        assertTrue(AppLauncher.describe(deals(detail)).contains("Spa towels"))

        // rowWith searches only the list's current child views, so the row must already be laid
        // out.
        rowWith(deals(detail), "Spa towels").performClick()
        AppLauncher.idle(300)
        latestDialog().findViewById<View>(R.id.leadDealsEditIv)!!.performClick()
        AppLauncher.idle(300)
        val edit = latestDialog()
        // The stored amount shows as it can be saved again.
        assertEquals("12500000", edit.findViewById<EditText>(R.id.dealsAmountXet)!!.text.toString())
        edit.findViewById<EditText>(R.id.dealsNameXet)!!.setText("Spa towels and robes")
        edit.findViewById<EditText>(R.id.dealsAmountXet)!!.setText("18000000")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        // The object read before the edit is checked, so the edit must change the stored record in
        // place rather than replace it.
        assertEquals("Spa towels and robes", deal.get("DealName").asString)
        assertEquals("18000000", deal.get("DealAmount").asString)
        assertTrue(AppLauncher.describe(deals(detail)).contains("Spa towels and robes"))

        rowWith(deals(detail), "Spa towels and robes").performClick()
        AppLauncher.idle(300)
        latestDialog().findViewById<View>(R.id.leadDealsDeleteIv)!!.performClick()
        AppLauncher.idle(300)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertFalse(synchronized(backend.state) { backend.state.leadDeals.contains(deal) })
        // "Spa towels" is a prefix of the edited name, so this one check covers both names.
        assertFalse(AppLauncher.describe(deals(detail)).contains("Spa towels"))
    }

    @Test
    fun listCreateEditAndDeleteALeadsNotes() {
        val detail = openLead(openCrm(), "Hendra Saputra")
        assertTrue(AppLauncher.describe(notes(detail)).contains("Hotel visit planned for January."))

        val create = sheetAction(detail, R.id.leadAddNoteLl)
        // Saving an empty note shows the note_is_required toast and keeps the same dialog open, so
        // it is used again below.
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
        assertEquals(detail.getString(R.string.note_is_required), ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.notesContentXet)!!.setText("Wants samples by Friday.")
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        val note = synchronized(backend.state) { backend.state.leadNotes.single { it.get("NoteContent").asString == "Wants samples by Friday." } }
        assertEquals("8", note.get("LeadNo").asString)
        assertTrue(AppLauncher.describe(notes(detail)).contains("Wants samples by Friday."))

        // The tap goes to the card view inside the row, not to the row itself.
        rowWith(notes(detail), "Wants samples by Friday.").findViewById<View>(R.id.leadNotesCv).performClick()
        AppLauncher.idle(300)
        latestDialog().findViewById<View>(R.id.leadNotesEditIv)!!.performClick()
        AppLauncher.idle(300)
        val edit = latestDialog()
        edit.findViewById<EditText>(R.id.notesContentXet)!!.setText("Wants samples by Monday.")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertEquals("Wants samples by Monday.", note.get("NoteContent").asString)
        assertTrue(AppLauncher.describe(notes(detail)).contains("Wants samples by Monday."))

        rowWith(notes(detail), "Wants samples by Monday.").findViewById<View>(R.id.leadNotesCv).performClick()
        AppLauncher.idle(300)
        latestDialog().findViewById<View>(R.id.leadNotesDeleteIv)!!.performClick()
        AppLauncher.idle(300)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertFalse(synchronized(backend.state) { backend.state.leadNotes.contains(note) })
        // "Wants samples" matches both the first and the edited text.
        assertFalse(AppLauncher.describe(notes(detail)).contains("Wants samples"))
    }

    @Test
    fun createEditAndDeleteALeadCompanyWithIndustryAndLocationAndSeeACompanysLeads() {
        // The app is granted fine location, and standAt sets the device position that the stored
        // coordinates are later compared with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppLauncher.standAt(-8.65, 115.22)
        val crm = openCrm()
        crm.findViewById<View>(R.id.newCompanyFab).performClick()
        // start waits until the dashboard starts an activity and builds it with a controller, so
        // end can later destroy it.
        val creating = start(crm)
        val form = creating.get()
        form.findViewById<EditText>(R.id.leadCompanyNameXet).setText("Ubud Coffee Roasters")
        form.findViewById<EditText>(R.id.leadEmailXet).setText("hello@ubudcoffee.example")
        // picker records the request code of the for-result launch, then starts the picker
        // activity.
        val industry = picker(form, R.id.leadIndustryTv)
        rowWith(industry.get().findViewById(R.id.leadIndustryRv), "Hospitality").performClick()
        // returnResult ends the picker and hands its result to the form's onActivityResult, which
        // fills the industry text.
        returnResult(form, industry)
        assertEquals("Hospitality", text(form.window.decorView, R.id.leadIndustryTv))
        val map = picker(form, R.id.leadDropPinBt)
        // tapMiddle taps the map's centre; the company's coordinates are then checked, within
        // 0.01, against the position given to standAt.
        tapMiddle(map.get().findViewById(R.id.mapView))
        map.get().findViewById<View>(R.id.toolbarSaveBt).performClick()
        returnResult(form, map)
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        // end asserts that the form finished and destroys it.
        end(creating)
        val company = synchronized(backend.state) { backend.state.leadCompanies.single { it.get("LeadCompanyName").asString == "Ubud Coffee Roasters" } }
        assertEquals("Hospitality", company.get("Industry").asString)
        assertEquals(-8.65, company.get("Latitude").asDouble, 0.01)
        assertEquals(115.22, company.get("Longitude").asDouble, 0.01)

        rowWith(crm.findViewById(R.id.recentCompaniesRv), "Ubud Coffee Roasters").performClick()
        // The details screen is started by hand, not followed, because its controller must be
        // ended after the delete.
        val opened = start(crm)
        val details = opened.get()
        details.findViewById<View>(R.id.editLeadCompanyBt).performClick()
        val editing = start(details)
        editing.get().findViewById<EditText>(R.id.leadCompanyNameXet).setText("Ubud Coffee House")
        editing.get().findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle(300)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        end(editing)
        assertEquals("Ubud Coffee House", company.get("LeadCompanyName").asString)
        // The email, which the edit did not touch, keeps its value.
        assertEquals("hello@ubudcoffee.example", company.get("Email").asString)
        assertEquals("Ubud Coffee House", text(details.window.decorView, R.id.companyNameTv))

        details.findViewById<View>(R.id.deleteLeadCompanyBt).performClick()
        AppLauncher.idle(300)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        // Deleting the company must have finished the details screen, which end asserts.
        end(opened)
        assertFalse(synchronized(backend.state) { backend.state.leadCompanies.contains(company) })

        val retail = openCompany(crm, "Nusantara Retail")
        // The count text is checked against the company's lead list, which holds three names.
        assertEquals("3 leads", text(retail.window.decorView, R.id.leadCompanyCountTv))
        retail.findViewById<View>(R.id.leadCompanyLeadRl).performClick()
        AppLauncher.idle(300)
        // The company's leads open in a dialog list, which describe turns into searchable text.
        val leads = AppLauncher.describe(latestDialog().findViewById<RecyclerView>(R.id.dialogRv)!!)
        assertTrue(leads, leads.contains("Rina Kusuma") && leads.contains("Agus Pratama") && leads.contains("Fitri Ananda"))
    }

    /** Logs in as alice and taps the CRM card on Tools; the dashboard opens. */
    private fun openCrm(): CrmActivity {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        // Page index 2 of the main screen holds the CRM card.
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.crmRl).performClick()
        val crm = AppLauncher.follow(main) as CrmActivity
        AppLauncher.idle()
        return crm
    }

    /** Taps the lead's row among the dashboard's latest leads. */
    private fun openLead(crm: CrmActivity, name: String): LeadDetailsActivity {
        // Only rows in latestLeadsRv are searched, so the lead must be among the latest leads.
        rowWith(crm.findViewById(R.id.latestLeadsRv), name).performClick()
        val detail = AppLauncher.follow(crm) as LeadDetailsActivity
        AppLauncher.idle()
        return detail
    }

    private fun openCompany(crm: CrmActivity, name: String): LeadCompanyDetailsActivity {
        rowWith(crm.findViewById(R.id.recentCompaniesRv), name).performClick()
        val details = AppLauncher.follow(crm) as LeadCompanyDetailsActivity
        AppLauncher.idle()
        return details
    }

    /**
     * Returns null when no lead has this LeadNo, which the delete test relies on.
     */
    private fun lead(leadNo: String): JsonObject? = synchronized(backend.state) { backend.state.leads.firstOrNull { it.get("LeadNo").asString == leadNo } }

    /** Opens the picker of a form field, taps the row with this label and saves. */
    private fun choose(form: Activity, field: Int, list: Int, label: String) {
        form.findViewById<View>(field).performClick()
        AppLauncher.idle(300)
        // The !! makes a dialog without this list fail at once.
        rowWith(latestDialog().findViewById(list)!!, label).performClick()
        AppLauncher.idle(300)
        save(latestDialog())
    }

    private fun save(dialog: AlertDialog) {
        // Presses the positive button and idles so that the dialog's handler runs before the next
        // step.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
    }

    private fun pickDate(year: Int, month: Int, day: Int) {
        // The cast fails if the latest dialog is not a date picker.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
    }

    private fun select(spinner: Spinner, label: String) {
        // Picks the first adapter item whose rendered view contains the label; first throws
        // NoSuchElementException if none does.
        val index = (0 until spinner.adapter.count).first { AppLauncher.describe(spinner.adapter.getView(it, null, spinner)).contains(label) }
        spinner.setSelection(index)
        AppLauncher.idle(300)
        // The listener is also called directly with the selected view and index, so the handler
        // runs for this choice whether or not a selection callback is delivered.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.selectedView, index, index.toLong())
    }

    /** Taps the FAB's action sheet row; returns the dialog it opens. */
    private fun sheetAction(detail: LeadDetailsActivity, row: Int): AlertDialog {
        detail.findViewById<View>(R.id.leadEditFab).performClick()
        AppLauncher.idle(300)
        // last takes the most recently added sheet if more than one exists.
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<LeadActionsSheet>().last()
        sheet.requireView().findViewById<View>(row).performClick()
        AppLauncher.idle(500)
        // The newest DialogFragment holds the dialog the row opened; the cast fails if it is not
        // an AlertDialog.
        return (detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog as AlertDialog)
    }

    private fun page(detail: FragmentActivity, index: Int): View {
        val pager = detail.findViewById<ViewPager>(R.id.leadDetailsVp)
        pager.currentItem = index
        AppLauncher.idle(300)
        // The index picks a class name by position, so index 1 looks for LeadNotesFragment; first
        // throws if no resumed fragment of that class exists.
        return detail.supportFragmentManager.fragments.first { it.isResumed && it.javaClass.simpleName == listOf("LeadBasicInfoFragment", "LeadNotesFragment", "LeadDealsFragment")[index] }.requireView()
    }

    /**
     * Tab 0 is the basic info page.
     */
    private fun basicInfo(detail: LeadDetailsActivity) = page(detail, 0)

    private fun notes(detail: LeadDetailsActivity): RecyclerView = page(detail, 1).findViewById(R.id.leadNotesRv)

    private fun deals(detail: LeadDetailsActivity): RecyclerView = page(detail, 2).findViewById(R.id.leadDealsRv)

    /** Runs the main looper until [from] starts an activity and starts it, keeping its controller. */
    private fun start(from: Activity): ActivityController<Activity> {
        // Waits at most 15 seconds of wall-clock time, idling 20 ms per round; if no intent
        // arrives, the !! below throws.
        val deadline = System.currentTimeMillis() + 15_000
        var intent: Intent? = null
        while (intent == null && System.currentTimeMillis() < deadline) {
            AppLauncher.idle(20)
            // nextStartedActivity removes the intent, so each start consumes one launch.
            intent = shadowOf(from).nextStartedActivity
        }
        @Suppress("UNCHECKED_CAST")
        val started = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup()
        AppLauncher.idle(500)
        return started
    }

    /** The activity has finished; it is destroyed as on a device, which ends its observers. */
    private fun end(controller: ActivityController<Activity>): Activity {
        assertTrue(controller.get().isFinishing)
        // Pause, stop and destroy follow the lifecycle order, which ends the activity's observers.
        controller.pause().stop().destroy()
        return controller.get()
    }

    /**
     * Only the latest picker's code is kept, so each picker must be returned before the next one
     * opens.
     */
    private var requestCode = 0

    /** Taps the field that starts a picker for a result and opens the picker. */
    private fun picker(form: Activity, field: Int): ActivityController<Activity> {
        form.findViewById<View>(field).performClick()
        // peek leaves the intent queued, so start can still take it.
        requestCode = shadowOf(form).peekNextStartedActivityForResult().requestCode
        return start(form)
    }

    /** Hands the finished picker's result back to the form, as the host does. */
    private fun returnResult(form: Activity, picker: ActivityController<Activity>) {
        AppLauncher.idle(300)
        val done = end(picker)
        // The form receives the recorded request code together with the picker's result code and
        // result intent.
        shadowOf(form).callOnActivityResult(requestCode, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        AppLauncher.idle(300)
    }

    private fun tapMiddle(map: MapView) {
        val x = map.width / 2f
        val y = map.height / 2f
        val now = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // Both events use the same point, with the UP event 50 ms after DOWN, so together they
        // form one tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppLauncher.idle(300)
    }

    private fun rowWith(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppLauncher.describe(it).contains(text) }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** The intent's data as scheme and decoded part, e.g. "tel:+62 21 555 0201". */
    @Suppress("FunctionName")
    private fun Uri(intent: Intent) = intent.data!!.scheme + ":" + intent.data!!.schemeSpecificPart
}
