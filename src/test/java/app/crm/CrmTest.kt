/*
 * Exercises the CRM screens against a backend started fresh for each test, with expected counts
 * that follow from the leads seeded in backend.state. Some tests edit that state under its lock
 * before opening any screen. Helpers find rows, dialogs and tutorial overlays in the live view
 * tree. open and back keep an ActivityController, so a details screen is destroyed before its
 * parent is used again. Screens started for a result are launched by hand, and their result is
 * handed back to the caller with receiveResult.
 */
package app.crm

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.prefs.AppPreferences
import app.prefs.PrefStore
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity
import co.evnero.bossemployee.module.crm.leadlist.LeadListActivity
import app.crm.lead.list.LeadListFragment
import co.evnero.bossemployee.module.crm.leadlist.filter.FilterLeadActivity
import co.evnero.bossemployee.module.crm.leadsbook.ChooseLeadsActivity
import co.evnero.bossemployee.module.crm.leadsbook.LeadsBookActivity
import co.evnero.bossemployee.module.crm.statistic.CrmMoreChartsActivity
import co.evnero.bossemployee.module.crm.statistic.linechart.LineChartDetailsActivity
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity
import com.getkeepsafe.taptargetview.TapTargetView
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandInBackend
import java.io.File
import java.time.Duration

/**
 * CRM from Tools: the package check, the dashboard and its tutorial, the lead statistics and their details, the leads
 * book with a broadcast, and the lead list with its filters and export. alice owns ten seeded leads (nine of July to
 * December 2026, one of November 2025) at four lead companies.
 */
@RunWith(HostRunner::class)
class CrmTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun crmOpensFromToolsAndFromAFavouriteWhileTheCompanysPackageRunsAndShowsTheNoticeWhereItExpired() {
        // Favourites are stored before login under the key "101", the same EmployeeNo used further
        // down to count alice's leads, so that the first favourite slot on Home opens leads.
        GlobalContext.get().get<AppPreferences>().setFavMenus(hashMapOf("101" to listOf(FavoritesFeature.LEADS)))
        val home = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(home, 0).findViewById<View>(R.id.favOrder1Rl).performClick()
        val favourite = AppLauncher.follow(home) as CrmActivity
        // The favourite opens CrmActivity, which then starts the lead list itself.
        assertEquals(LeadListActivity::class.java, AppLauncher.follow(favourite).javaClass)

        AppLauncher.openPage(home, 2).findViewById<View>(R.id.crmRl).performClick()
        val crm = AppLauncher.follow(home) as CrmActivity
        AppLauncher.idle()
        // The idle call lets the dashboard finish its loads before the title and lists are read.
        assertEquals(crm.getString(R.string.crm), crm.supportActionBar!!.title.toString())

        // A second user is logged in and taps the same Tools card. Because their company's package
        // has expired, a dialog appears instead of CRM.
        val main = AppLauncher.logIn("dewi", "dewi123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.crmRl).performClick()
        AppLauncher.idle()
        assertEquals(main.getString(R.string.your_company_have_no_crm_package_anymore), message(latestDialog()))
        // A null next activity shows that the tap started no screen at all.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theDashboardShowsMyLatestLeadsTheCompaniesWithTheirCountsAndTheSourceChart() {
        val crm = openCrm()
        // The expected list follows the dashboard's order, with each lead's name paired with its
        // status text.
        assertEquals(listOf("Fitri Ananda: New", "Hendra Saputra: Qualified", "Lina Hakim: Contacted", "Dedi Gunawan: New",
            "Maya Putri: Lost"), rows(crm.findViewById(R.id.latestLeadsRv)).map { text(it, R.id.leadNameTv) + ": " + text(it, R.id.leadStatusTv) })
        // Each entry pairs a company name with its count text. The counts 2 + 2 + 3 + 3 = 10 cover
        // all of alice's leads.
        assertEquals(listOf("Bali Breeze Hotels: 2 leads", "Sunda Freight: 2 leads", "Borneo Steelworks: 3 leads",
            "Nusantara Retail: 3 leads"), rows(crm.findViewById(R.id.recentCompaniesRv)).map { text(it, R.id.leadCompanyNameTv) + ": " + text(it, R.id.leadCountTv) })
        val pager = crm.findViewById<ViewPager>(R.id.leadsChartVp)
        // Of the pager's pages, only the page with the source chart has its pie chart visible.
        // single() picks it and fails if none, or more than one, is visible.
        val sourceChart = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<PieChart>(R.id.crmPieChart) }
            .single { it.visibility == View.VISIBLE }
        // Website, Referral, Exhibition, Cold call: counted from alice's stored leads.
        assertEquals(listOf(4f, 3f, 2f, 1f), (0 until sourceChart.data.entryCount).map { sourceChart.data.dataSet.getEntryForIndex(it).value })
        // This cross-checks the first slice against the stored data: four leads with EmployeeNo
        // "101" and LeadSourceNo "1".
        assertEquals(4, backend.state.leads.count { it.get("EmployeeNo").asString == "101" && it.get("LeadSourceNo").asString == "1" })
    }

    @Test
    fun aCompanyStartingWithCrmIsShownTheTutorial() {
        synchronized(backend.state) {
            // Removing every lead and lead status of company C001 leaves the dashboard empty, and
            // the tutorial test relies on that state.
            backend.state.leads.removeIf { it.get("CompanyID").asString == "C001" }
            backend.state.leadStatuses.removeIf { it.get("CompanyID").asString == "C001" }
        }
        val crm = openCrm()
        assertEquals(View.VISIBLE, crm.findViewById<View>(R.id.latestLeadsEmptyImage).visibility)
        // The tutorial highlights the add button first and the chart pager second. Each tap on the
        // highlighted view moves on to the next target.
        tapTarget(crm, R.id.crmDummyFab)
        tapTarget(crm, R.id.leadsChartVp)
        // After the last target, introCrm is stored as true and no tutorial overlay remains on the
        // window.
        assertEquals(true, GlobalContext.get().get<PrefStore>().introCrm)
        assertTrue(tapTargets(crm).isEmpty())
    }

    @Test
    fun statisticsShowMyLeadsForTheChosenMonthsAndOpenALeadOrACompany() {
        val crm = openCrm()
        val pager = crm.findViewById<ViewPager>(R.id.leadsChartVp)
        (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.findViewById<View>(R.id.viewMoreChartLl).visibility == View.VISIBLE }.performClick()
        val more = AppLauncher.follow(crm) as CrmMoreChartsActivity
        val statusChart = chart(more, "Lead Status Statistic").findViewById<PieChart>(R.id.crmPieChart)
        // New, Contacted, Qualified, Won, Lost: alice's leads by their current status.
        assertEquals(listOf(3f, 2f, 2f, 2f, 1f), (0 until statusChart.data.entryCount).map { statusChart.data.dataSet.getEntryForIndex(it).value })

        chart(more, "Leads Created Statistic").performClick()
        // open is used instead of follow because it keeps the controller that back() needs to
        // destroy this screen.
        val createdScreen = open(more)
        val created = createdScreen.get() as LineChartDetailsActivity
        // The count is 9 rather than 10, which matches the nine leads dated July to December 2026.
        assertEquals("9", text(created, R.id.crmStatsLeadsCountTv))
        val employee = rows(created.findViewById(R.id.crmStatsRv)).single()
        assertEquals("Alice Santoso", text(employee, R.id.employeeNameTv))
        // Tapping a status row of the employee opens a dialog that lists that employee's leads
        // with that status.
        rows(employee.findViewById(R.id.crmStatsStatusRv)).first { text(it, R.id.statusNameTv) == "Won" }.performClick()
        AppLauncher.idle(500)
        rows(dialogView(created).findViewById(R.id.dialogRv)).single { text(it, R.id.leadNameTv) == "Rina Kusuma" }.performClick()
        assertEquals(LeadInfoActivity::class.java.name, shadowOf(created).nextStartedActivity.component!!.className)
        // The details screen is destroyed before the next details screen opens from the same
        // screen with more charts.
        back(createdScreen)

        chart(more, "Lead Status Statistic").performClick()
        val statusScreen = open(more)
        val status = statusScreen.get() as PieChartDetailsActivity
        assertEquals("9", text(status, R.id.crmStatsLeadsCountTv))
        // pickRange takes 1-based months and subtracts one for DatePickerDialog, so (2026, 10, 1)
        // means 1 October 2026.
        pickRange(status, listOf(2026, 10, 1), listOf(2026, 11, 30))
        assertEquals("01 Oct 2026 - 30 Nov 2026", text(status, R.id.crmStatsDateTv))
        // Narrowing the range to October and November 2026 leaves 4 of the 9 leads.
        assertEquals("4", text(status, R.id.crmStatsLeadsCountTv))
        rows(status.findViewById(R.id.crmStatsRv)).first { text(it, R.id.itemNameTv) == "New" }.performClick()
        AppLauncher.idle(500)
        rows(dialogView(status).findViewById(R.id.dialogRv)).single { text(it, R.id.leadNameTv) == "Dedi Gunawan" }.performClick()
        val lead = shadowOf(status).nextStartedActivity
        assertEquals(LeadInfoActivity::class.java.name, lead.component!!.className)
        // The chosen lead is passed as JSON in the leadDetails extra, and its LeadNo must be "6".
        assertTrue(lead.getStringExtra("leadDetails")!!.contains("\"LeadNo\":\"6\""))
        back(statusScreen)

        chart(more, "Lead Industry Statistic").performClick()
        // follow is enough here because this screen is never backed out of.
        val industry = AppLauncher.follow(more) as PieChartDetailsActivity
        AppLauncher.idle()
        // Lead companies created from July to December 2026: Borneo Steelworks, Sunda Freight and Bali Breeze Hotels.
        assertEquals("3", text(industry, R.id.crmStatsLeadsCountTv))
        rows(industry.findViewById(R.id.crmStatsRv)).first { text(it, R.id.itemNameTv) == "Logistics" }.performClick()
        AppLauncher.idle(500)
        // single() asserts that only one lead company is listed under Logistics.
        rows(dialogView(industry).findViewById(R.id.dialogRv)).single().performClick()
        val company = shadowOf(industry).nextStartedActivity
        assertEquals(LeadCompanyDetailsActivity::class.java.name, company.component!!.className)
        assertTrue(company.getStringExtra("leadCompany")!!.contains("Sunda Freight"))
    }

    /** A common phone's screen (360 x 800 dp), so the list still shows rows below a chosen contact's chip. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theLeadsBookListsContactsAndCompaniesAndBroadcastsAnEmail() {
        val crm = openCrm()
        // clickMenuItem selects the toolbar item without opening the menu.
        shadowOf(crm).clickMenuItem(R.id.itemLeadsBook)
        val book = AppLauncher.follow(crm) as LeadsBookActivity
        AppLauncher.idle()
        // Each page fragment is found by the list its view contains, because the fragments are not
        // looked up by tag or position.
        val contacts = book.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.leadsContactRv) != null }
        // Ten contacts, one for each seeded lead.
        assertEquals(10, contacts.requireView().findViewById<RecyclerView>(R.id.leadsContactRv).adapter!!.itemCount)
        // Switching the pager to page 1 brings up the companies fragment, which the next lookup
        // needs.
        book.findViewById<ViewPager>(R.id.leadsBookVp).currentItem = 1
        AppLauncher.idle()
        val companies = book.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.leadsCompanyRv) != null }
        val companyList = companies.requireView().findViewById<RecyclerView>(R.id.leadsCompanyRv)
        assertEquals(4, companyList.adapter!!.itemCount)
        // The first two rows are in alphabetical order, and the adapter holds all four companies.
        assertEquals(listOf("Bali Breeze Hotels", "Borneo Steelworks"), rows(companyList).take(2).map { text(it, R.id.leadsNameTv) })

        book.findViewById<View>(R.id.toolbarBroadcastBt).performClick()
        AppLauncher.idle(500)
        // The broadcast sheet is a DialogFragment; choosing email there opens the contact chooser.
        dialogView(book).findViewById<View>(R.id.chooseBroadcastEmailTv).performClick()
        val choose = AppLauncher.follow(book) as ChooseLeadsActivity
        AppLauncher.idle(500)
        assertEquals(choose.getString(R.string.email_broadcast), choose.supportActionBar!!.title.toString())
        // The subtitle counts selected contacts against the total: 0 selected out of 14.
        assertEquals("0 " + choose.getString(R.string.of) + " 14 " + choose.getString(R.string.selected), choose.supportActionBar!!.subtitle.toString())
        choose.findViewById<EditText>(R.id.chooseLeadsSearchXet).setText("rina")
        AppLauncher.idle(300)
        // The search leaves exactly one matching row, which single() enforces.
        rows(choose.findViewById(R.id.chooseLeadsRv)).single { text(it, R.id.leadsNameTv) == "Rina Kusuma" }.performClick()
        choose.findViewById<View>(R.id.toolbarSubtitleSaveBt).performClick()
        // With one contact selected, saving directly starts a chooser that wraps an ACTION_SEND
        // intent carrying the address in EXTRA_EMAIL.
        val chooser = shadowOf(choose).nextStartedActivity
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals(listOf("rina@lead.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // Two contacts: the account picker first; cancelling it sends nothing, an account sends to both in BCC.
        choose.findViewById<EditText>(R.id.chooseLeadsSearchXet).setText("budi")
        AppLauncher.idle(300)
        rows(choose.findViewById(R.id.chooseLeadsRv)).single { text(it, R.id.leadsNameTv) == "Budi Hartono" }.performClick()
        choose.findViewById<View>(R.id.toolbarSubtitleSaveBt).performClick()
        // With two contacts selected, saving first starts the account picker for a result. Started
        // activities are cleared so the null check below sees only what a cancel starts.
        val picker = shadowOf(choose).nextStartedActivityForResult.intent
        shadowOf(choose).clearNextStartedActivities()
        shadowOf(choose).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(choose).nextStartedActivity)
        // An OK result with an account name leads to a chooser whose intent carries both addresses
        // in EXTRA_BCC, in the order they were chosen.
        shadowOf(choose).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "alice@example.com"))
        val broadcast = shadowOf(choose).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("rina@lead.example", "budi@lead.example"), broadcast.getStringArrayExtra(Intent.EXTRA_BCC)!!.toList())
    }

    @Test
    fun theLeadListFiltersBySourceCompanyAndDatesShowsANewLeadOnRefreshAndIsExported() {
        // Write permission and the Documents folder are set up beforehand, because the export
        // writes its CSV file there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        File("/storage/emulated/0/Documents").mkdirs()
        val crm = openCrm()
        crm.findViewById<View>(R.id.showMoreLeadsTv).performClick()
        val list = AppLauncher.follow(crm) as LeadListActivity
        AppLauncher.idle(500)
        // Each label joins a tab's texts with a space, for example "All" and "(10)" give "All
        // (10)"; the status counts sum to 3 + 2 + 2 + 2 + 1 = 10.
        assertEquals(listOf("All (10)", "New (3)", "Contacted (2)", "Qualified (2)", "Won (2)", "Lost (1)"), tabs(list))

        shadowOf(list).clickMenuItem(R.id.itemFilter)
        val filter = AppLauncher.follow(list) as FilterLeadActivity
        AppLauncher.idle(500)
        // Sources start with all of them selected, so unticking three leaves only Website, hence
        // "1 selected".
        choose(filter, R.id.filterSourceRl) { leaveOut(it, R.id.filterSourceRv, "Referral", "Exhibition", "Cold call") }
        assertEquals("1 " + filter.getString(R.string.selected), text(filter, R.id.filterSelectedSourceTv))
        choose(filter, R.id.filterCompanyRl) { leaveOut(it, R.id.filterCompanyRv, "Sunda Freight") }
        choose(filter, R.id.filterDateRl) { dates ->
            dates.findViewById<View>(R.id.toolbarSwitch).performClick()
            // Unlike in pickRange, these months go straight to DatePickerDialog, which counts
            // months from 0, so 10 is November and 11 is December, as the label below shows.
            for ((row, date) in listOf(R.id.filterFromDateRl to intArrayOf(2026, 10, 1), R.id.filterToDateRl to intArrayOf(2026, 11, 31))) {
                dates.findViewById<View>(row).performClick()
                val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
                picker.updateDate(date[0], date[1], date[2])
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                AppLauncher.idle(300)
            }
        }
        assertEquals("01 Nov 2026 - 31 Dec 2026", text(filter, R.id.filterSelectedDateTv))
        filter.findViewById<View>(R.id.activateFilterBt).performClick()
        AppLauncher.idle(500)
        // Website leads of November and December 2026 at the companies left: Fitri Ananda.
        assertEquals(listOf("All (1)", "New (1)", "Contacted (0)", "Qualified (0)", "Won (0)", "Lost (0)"), tabs(list))
        assertEquals(listOf("Fitri Ananda"), page(list, 0))

        // The new lead copies lead 9 with a new number and name, so it passes the same filters. It
        // is added under the lock before the refresh.
        val lead = backend.state.leads.first { it.get("LeadNo").asString == "9" }.deepCopy()
        lead.addProperty("LeadNo", "99")
        lead.addProperty("LeadName", "Putu Arsana")
        synchronized(backend.state) { backend.state.leads.add(lead) }
        AppLauncher.pullToRefresh(list.findViewById(R.id.leadListRefreshSrl))
        assertEquals("All (2)", tabs(list)[0])
        // The names are sorted before comparing, so the assertion does not depend on the list's
        // order.
        assertEquals(listOf("Fitri Ananda", "Putu Arsana"), page(list, 0).sorted())

        shadowOf(list).clickMenuItem(R.id.itemExport)
        AppLauncher.idle(500)
        // Export asks for confirmation first. The dialog after it names the written file.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        val exported = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The file name is taken from the dialog text as LeadList- followed by 14 digits and .csv,
        // and the file is deleted in the finally block even if an assertion fails.
        val file = File("/storage/emulated/0/Documents", Regex("LeadList-\\d{14}\\.csv").find(exported)!!.value)
        try {
            val lines = file.readLines()
            assertEquals(listOf("Example Trading Co.", "Leads List"), lines.take(2))
            // Data rows are the lines that start with a digit and a comma: two rows for the two
            // leads.
            assertEquals(2, lines.count { it.matches(Regex("\\d,.*")) })
            // lines[3] must be the first data row, numbered 1, with its fields in the order
            // asserted.
            assertTrue(lines[3].startsWith("1,Fitri Ananda,Nusantara Retail,Marketing Head,New,Website,Alice Santoso,Female,-,"))
        } finally {
            file.delete()
        }
    }

    /** Logs in as alice and taps the CRM card on Tools; the dashboard opens. */
    private fun openCrm(): CrmActivity {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.crmRl).performClick()
        val crm = AppLauncher.follow(main) as CrmActivity
        // The idle call lets the dashboard load before callers read it.
        AppLauncher.idle()
        return crm
    }

    /** Follows to the screen the activity starts, keeping its controller so that going back can destroy it. */
    private fun open(activity: Activity): ActivityController<Activity> {
        // The idle call lets the click's pending work start the next activity before it is read.
        AppLauncher.idle(300)
        val next = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        AppLauncher.idle()
        return controller
    }

    /** Back from a screen: it finishes and is destroyed, so its observers stop. */
    private fun back(screen: ActivityController<Activity>) {
        screen.get().onBackPressed()
        // After onBackPressed finishes the screen, pause, stop and destroy are driven through the
        // controller, because Robolectric does not move the lifecycle on its own.
        screen.pause().stop().destroy()
        AppLauncher.idle(300)
    }

    private fun chart(more: CrmMoreChartsActivity, title: String): View =
        listOf(R.id.crmChartsRv, R.id.crmOtherChartsRv).flatMap { rows(more.findViewById(it)) }.single { text(it, R.id.crmChartLabelTv) == title }

    /** In the date filter, picks the From and To dates (year, month, day). */
    private fun pickRange(activity: Activity, from: List<Int>, to: List<Int>) {
        activity.findViewById<View>(R.id.crmStatsDateTv).performClick()
        AppLauncher.idle(500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        for ((row, date) in listOf(R.id.fromDateLl to from, R.id.toDateLl to to)) {
            dialog.findViewById<View>(row)!!.performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            picker.updateDate(date[0], date[1] - 1, date[2])
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppLauncher.idle(300)
        }
        // The range dialog's positive button applies the dates to the statistics screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
    }

    /** Opens one of the filter screen's choices, makes the choice there and hands it back to the filter screen. */
    private fun choose(filter: FilterLeadActivity, row: Int, choice: (Activity) -> Unit) {
        filter.findViewById<View>(row).performClick()
        val started = shadowOf(filter).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val screen = AppLauncher.launch(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent)
        AppLauncher.idle(300)
        choice(screen)
        // The chosen screen's own activate button sets its result and finishes it.
        screen.findViewById<View>(R.id.activateFilterBt).performClick()
        // The result code and intent that the screen set are delivered to the filter screen as its
        // onActivityResult would receive them.
        shadowOf(filter).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        AppLauncher.idle(300)
    }

    /** In a multi-select filter (all selected at first), unticks the named rows. */
    private fun leaveOut(screen: Activity, list: Int, vararg names: String) =
        rows(screen.findViewById(list)).filter { text(it, R.id.filterNameTv) in names }.forEach { it.performClick() }

    private fun tabs(list: LeadListActivity): List<String> {
        val tabs = list.findViewById<com.google.android.material.tabs.TabLayout>(R.id.leadListTl)
        // The tab's view tree is described, every quoted text is pulled from its lines, and the
        // texts are joined with single spaces.
        return (0 until tabs.tabCount).map { AppLauncher.describe(tabs.getTabAt(it)!!.view).lines().mapNotNull { l -> Regex("\"(.*)\"").find(l)?.groupValues?.get(1) }.joinToString(" ") }
    }

    /** The lead names a tab's page lists. */
    private fun page(list: LeadListActivity, tab: Int): List<String> {
        // The page fragment is picked by its tabPosition argument; single() fails if no fragment,
        // or more than one, has that position.
        val page = list.supportFragmentManager.fragments.filterIsInstance<LeadListFragment>().single { it.requireArguments().getInt("tabPosition") == tab }
        return rows(page.requireView().findViewById(R.id.leadListRv)).map { text(it, R.id.leadNameTv) }
    }

    private fun tapTargets(activity: Activity) =
        (activity.window.decorView as ViewGroup).let { decor -> (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<TapTargetView>() }

    /** The tutorial highlights this view; a tap on it goes on. */
    private fun tapTarget(activity: Activity, target: Int) {
        // Two seconds of main-looper time let the next tutorial overlay appear before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val tutorial = tapTargets(activity).last()
        val location = IntArray(2)
        // The window coordinates of the target's top-left corner plus half its width and height
        // give the centre point that is tapped.
        activity.findViewById<View>(target).getLocationInWindow(location)
        val view = activity.findViewById<View>(target)
        val x = location[0] + view.width / 2f
        val y = location[1] + view.height / 2f
        // ACTION_DOWN at time 0 and ACTION_UP at time 10 at the same point make a single tap
        // inside the highlighted area.
        tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun dialogView(activity: FragmentActivity): View =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView

    /**
     * Only rows that are currently attached are returned, so rows laid out past the screen's
     * height are missing.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    private fun text(activity: Activity, id: Int) = text(activity.window.decorView, id)

    /**
     * Throws if the view has no TextView with that id.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
