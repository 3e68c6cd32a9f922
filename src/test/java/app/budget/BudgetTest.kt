/*
 * Drives the budget screens end to end against a backend started for each test, through login and
 * the Tools page. Tests compare the rendered views, collected with AppLauncher.describe and the
 * helpers at the end, with the backend's seeded budgets and usage requests. They check the
 * remaining amounts, tab counts and what each request writes. Every read or write of backend.state
 * is wrapped in synchronized on that object, matching the locking used around the backend's state.
 * Dialogs are driven through ShadowDialog's latest dialog, and AppLauncher.idle lets posted work
 * and responses settle between steps.
 */
package app.budget

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.budget.BudgetActivity
import co.evnero.bossemployee.module.budget.BudgetListActivity
import co.evnero.bossemployee.module.budget.BudgetListDetailActivity
import co.evnero.bossemployee.module.budget.BudgetUsageActivity
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity
import co.evnero.bossemployee.module.budget.BudgetUsageDetailActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import java.io.File
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** Budgets from Tools > Budget: the dashboard, the budget list and a budget's detail, my usages, a request and a delete. */
@RunWith(HostRunner::class)
class BudgetTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        // A new backend is started for each test and stopped after it, so changes such as
        // deletions or added requests never carry over.
        backend = AppLauncher.startBackend()
        // The seeded budgets' periods are read against this day (16 Dec 2026, company time).
        backend.state.clock = Clock.fixed(Instant.parse("2026-12-16T02:00:00Z"), ZoneOffset.UTC)
        // Granted up front so that photo picking from camera or gallery never stops at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun dashboardShowsMyBudgetsInUseWithWhatIsLeftAndTheirLatestUsages() {
        val dashboard = openBudget()
        val banner = dashboard.findViewById<ViewPager>(R.id.categoryBannerVp)
        val cards = AppLauncher.describe(banner)
        // Counts the seeded budgets of employee 101 that are not void. The banner must hold
        // exactly that many pages.
        val inUse = synchronized(backend.state) {
            backend.state.budgets.count { it.get("EmployeeNo").asString == "101" && it.get("IsVoid").asString == "0" }
        }
        assertEquals(inUse, banner.adapter!!.count)
        assertTrue(cards, cards.contains("Sales Travel 2026") && cards.contains("Client Meals"))
        // 5,000,000 less the approved 750,000 and the pending 1,250,000; the rejected 300,000 of Client Meals is not used.
        assertTrue(cards, cards.contains("\"IDR 3,000,000\"") && cards.contains("\"/ IDR 5,000,000\""))
        // What is left of Client Meals. A later test adds an approved 500,000 against it and
        // expects 1,000,000, so this figure is 1,500,000 before that.
        assertTrue(cards, cards.contains("\"IDR 1,500,000\""))
        assertFalse(cards, cards.contains("Office Supplies 2025") || cards.contains("Warehouse Deliveries"))

        // Page order follows the dashboard response, so the page index of the named budget is
        // looked up rather than assumed.
        val page = (0 until 2).first { budgetNames(dashboard)[it] == "Sales Travel 2026" }
        banner.currentItem = page
        // Switching pages reloads the usage list for that budget, so the list is read only after
        // idling.
        AppLauncher.idle(300)
        val usages = AppLauncher.describe(dashboard.findViewById(R.id.usageRv))
        assertTrue(usages, usages.contains("Flight to Surabaya") && usages.contains("Taxi to the Bandung client"))
        // The rejected usage belongs to the other budget and must not appear in this budget's
        // list.
        assertFalse(usages, usages.contains("Team dinner"))
    }

    @Test
    fun budgetListSplitsActiveAndVoidAndOpensABudgetsDetail() {
        val dashboard = openBudget()
        // The list screen is reached through the toolbar menu item, not a view in the layout.
        shadowOf(dashboard).clickMenuItem(R.id.itemList)
        val list = AppLauncher.follow(dashboard) as BudgetListActivity
        AppLauncher.idle()
        val tabs = AppLauncher.describe(list.findViewById(R.id.budgetListTl))
        assertTrue(tabs, tabs.contains("Active (2)") && tabs.contains("Void (1)"))
        // Pages are found through their IS_VOID fragment argument, so tab order does not matter.
        val active = AppLauncher.describe(budgetPage(list, "0"))
        assertTrue(active, active.contains("#BGT-001") && active.contains("#BGT-002"))
        assertFalse(active, active.contains("Office Supplies 2025") || active.contains("Warehouse Deliveries"))
        assertTrue(AppLauncher.describe(budgetPage(list, "1")).contains("Office Supplies 2025"))

        // Removing request 1 before the detail opens shows that the detail fetches its figures
        // fresh. It also drops the taxi usage from the listed usages.
        synchronized(backend.state) { backend.state.budgetRequests.removeIf { it.get("BudgetRequestNo").asString == "1" } }
        tap(rowWith(budgetPage(list, "0"), "Sales Travel 2026"))
        val detail = AppLauncher.follow(list) as BudgetListDetailActivity
        AppLauncher.idle()
        assertEquals("#BGT-001", text(detail, R.id.budgetIdTv))
        assertEquals("Travel", text(detail, R.id.categoryNameTv))
        // 5,000,000 less the pending 1,250,000 that remains after the removal gives 3,750,000.
        assertEquals("IDR 3,750,000", text(detail, R.id.remainingBudgetTv))
        assertEquals("IDR 5,000,000", text(detail, R.id.startingBudgetTv))
        assertEquals("Expired 31 Dec 2027", text(detail, R.id.expiredDateTv))
        val usages = AppLauncher.describe(detail.findViewById(R.id.usageRv))
        assertTrue(usages, usages.contains("Flight to Surabaya") && !usages.contains("Taxi to the Bandung client"))
    }

    @Test
    fun myUsagesByStatusAndARejectedUsagesDetail() {
        // The seeded requests give one usage in each of the three status tabs.
        val usages = openUsages(openBudget())
        val tabs = AppLauncher.describe(usages.findViewById(R.id.tabLayout))
        assertTrue(tabs, tabs.contains("Pending (1)") && tabs.contains("Approved (1)") && tabs.contains("Rejected (1)"))
        assertTrue(AppLauncher.describe(statusList(usages, "1")).contains("Flight to Surabaya"))

        // Page 2 is the rejected tab, the third tab. Selecting it makes sure that page's fragment
        // has a view before its rows are searched.
        usages.findViewById<ViewPager>(R.id.budgetVp).currentItem = 2
        tap(rowWith(statusList(usages, "3"), "Team dinner"))
        val detail = AppLauncher.follow(usages) as BudgetUsageDetailActivity
        AppLauncher.idle(500)
        assertEquals("Client Meals", detail.supportActionBar!!.title)
        assertEquals("IDR 300,000", text(detail, R.id.usageAmountTv))
        assertEquals("Rejected", text(detail, R.id.statusTv))
        assertEquals("Rejected by", text(detail, R.id.approvedByLabelTv))
        // For a rejected usage, the approver label reads "Rejected by" and the name comes from the
        // request's status setter.
        assertEquals("examplecorp", text(detail, R.id.setStatusByTv))
        assertEquals("No receipt attached", text(detail, R.id.remarksTv))
        // The status-setting area stays hidden for this usage.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.setStatusLl).visibility)
    }

    @Test
    fun requestAUsageWithAPhotoChangedBeforeSending() {
        val usages = openUsages(openBudget())
        usages.findViewById<View>(R.id.addFab).performClick()
        val form = AppLauncher.follow(usages) as BudgetUsageCreateActivity
        AppLauncher.idle()
        fillForm(form, "Sales Travel 2026", "Travel", "250000")
        // Matches the dashboard's remaining amount for that budget: 5,000,000 less the approved
        // 750,000 and pending 1,250,000.
        assertEquals("IDR 3,000,000", text(form, R.id.amountRemainingTv))
        form.findViewById<EditText>(R.id.descriptionXEt).setText("Hotel in Surabaya")
        form.findViewById<View>(R.id.uploadLl).performClick()
        chooseItem("Gallery")
        // Gallery replies come back under request code 2 and camera replies under code 1. See
        // pick.
        pick(form, 2, "first-receipt.jpg")
        // Replacing the first photo through the edit button should leave only the second one to
        // upload.
        form.findViewById<View>(R.id.editBt).performClick()
        chooseItem("Camera")
        pick(form, 1, "receipt.jpg")

        // Saving sends the request and uploads the attachment. The toast and finishing show
        // success.
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        assertEquals("Your budget usage request has been sent.", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
        // Copied inside the lock so the assertions below read a snapshot rather than the live
        // object.
        val request = synchronized(backend.state) { backend.state.budgetRequests.last().deepCopy() }
        assertEquals("1", request.get("BudgetNo").asString)
        assertEquals("1", request.get("BudgetCategoryNo").asString)
        assertEquals("250000", request.get("BudgetAmount").asString)
        // The chosen date is sent in year-month-day form, and a new request is sent with status 1,
        // pending.
        assertEquals("2026-12-10", request.get("ForDate").asString)
        assertEquals("1", request.get("RequestStatusID").asString)
        synchronized(backend.state) {
            // Only the photo attached at save time reaches the backend. The replaced gallery photo
            // was never uploaded.
            assertEquals("receipt.jpg", backend.state.uploads[request.get("MediaID").asInt]!!.name)
            assertTrue(backend.state.uploads.values.none { it.name == "first-receipt.jpg" })
        }

        // The usage screen still behind the form only shows the new request after a pull to
        // refresh.
        AppLauncher.pullToRefresh(usages.findViewById(R.id.budgetSrl))
        assertTrue(AppLauncher.describe(usages.findViewById(R.id.tabLayout)).contains("Pending (2)"))
        assertTrue(AppLauncher.describe(statusList(usages, "1")).contains("Hotel in Surabaya"))
    }

    @Test
    fun deleteAPendingUsage() {
        val usages = openUsages(openBudget())
        // The only pending usage. It is request 2 in the backend.
        tap(rowWith(statusList(usages, "1"), "Flight to Surabaya"))
        val detail = AppLauncher.follow(usages) as BudgetUsageDetailActivity
        AppLauncher.idle(500)
        detail.findViewById<View>(R.id.deleteBt).performClick()
        // Deleting asks for confirmation first. Nothing is removed until the positive button is
        // pressed.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("This action cannot be undone", message(confirm))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertEquals("Your budget usage request has been deleted.", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.isFinishing)
        synchronized(backend.state) {
            assertTrue(backend.state.budgetRequests.none { it.get("BudgetRequestNo").asString == "2" })
        }
        AppLauncher.pullToRefresh(usages.findViewById(R.id.budgetSrl))
        // The pending tab drops to zero only after a refresh reloads the lists.
        assertTrue(AppLauncher.describe(usages.findViewById(R.id.tabLayout)).contains("Pending (0)"))
    }

    @Test
    fun aUsageOverWhatIsLeftOfTheBudgetIsRefused() {
        // An approved 500,000 added against budget 2 leaves it 1,000,000, which is below the
        // 1,200,000 typed in the form.
        synchronized(backend.state) {
            backend.state.budgetRequests.add(JsonObject().apply {
                addProperty("BudgetRequestNo", "9"); addProperty("BudgetNo", "2"); addProperty("BudgetCategoryNo", "2")
                addProperty("EmployeeNo", "101"); addProperty("BudgetAmount", "500000"); addProperty("ForDate", "2026-12-02")
                addProperty("RequestStatusID", "2")
            })
        }
        val usages = openUsages(openBudget())
        usages.findViewById<View>(R.id.addFab).performClick()
        val form = AppLauncher.follow(usages) as BudgetUsageCreateActivity
        AppLauncher.idle()
        fillForm(form, "Client Meals", "Meals", "1200000")
        assertEquals("IDR 1,000,000", text(form, R.id.amountRemainingTv))

        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        // The form refuses the amount with a dialog that quotes what is left, and stays open.
        assertEquals("The amount is more than the budget's remaining IDR 1,000,000.", message(ShadowDialog.getLatestDialog()))
        assertFalse(form.isFinishing)
        // The count still equals the seeded requests plus the one added above, so no request was
        // sent.
        synchronized(backend.state) { assertEquals(5, backend.state.budgetRequests.size) }
    }

    /** Logs in as alice and taps Tools > Budget. */
    private fun openBudget(): BudgetActivity {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        // Page 2 of the main screen holds the tool tiles, one of them the budget entry.
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.budgetRl).performClick()
        val dashboard = AppLauncher.follow(main) as BudgetActivity
        AppLauncher.idle()
        return dashboard
    }

    private fun openUsages(dashboard: BudgetActivity): BudgetUsageActivity {
        shadowOf(dashboard).clickMenuItem(R.id.itemUsage)
        val usages = AppLauncher.follow(dashboard) as BudgetUsageActivity
        AppLauncher.idle()
        return usages
    }

    /**
     * Read from the dashboard's loaded response, the same list in the same order as the banner's
     * pages.
     */
    private fun budgetNames(dashboard: BudgetActivity) = dashboard.budgetDashboardResponse.budgetList!!.map { it.budgetName }

    /** Picks the budget and category, sets 10 Dec 2026 in the date picker and types the amount. */
    private fun fillForm(form: BudgetUsageCreateActivity, budget: String, category: String, amount: String) {
        form.findViewById<View>(R.id.budgetNameTv).performClick()
        chooseItem(budget)
        form.findViewById<View>(R.id.categoryTv).performClick()
        chooseItem(category)
        form.findViewById<View>(R.id.dateTv).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 11 is the twelfth month. The check below
        // expects that month written as "Dec".
        picker.updateDate(2026, 11, 10)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
        form.findViewById<EditText>(R.id.amountXet).setText(amount)
        assertEquals(budget, text(form, R.id.budgetNameTv))
        assertEquals("10 Dec 2026", text(form, R.id.dateTv))
        // Save is enabled only once budget, category, date and amount are all filled.
        assertTrue(form.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
    }

    /**
     * The image picker's reply, a photo file, reaching the form as its activity result under the picker's request code
     * (gallery 2, camera 1), as on a device; this host makes no PendingIntent for the picker to reply through.
     */
    private fun pick(form: Activity, requestCode: Int, name: String) {
        // A real 40x40 JPEG is written to the cache directory so the form can load and show an
        // actual file.
        val photo = File(form.cacheDir, name).apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(form).callOnActivityResult(requestCode, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)).putExtra("extra.file_path", photo.path))
        AppLauncher.idle(300)
        // The attachment area appears only once a photo has been accepted.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.attachmentLl).visibility)
    }

    /** Taps the item with this label in the latest list dialog. */
    private fun chooseItem(label: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Matches the label against each adapter item's toString. With no match, first throws and
        // the test fails at this step.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        shadowOf(list).performItemClick(index)
        AppLauncher.idle(300)
    }

    /** The list of the budget list's page of active ("0") or void ("1") budgets. */
    private fun budgetPage(list: FragmentActivity, isVoid: String): RecyclerView =
        list.supportFragmentManager.fragments.first { it.arguments?.getString("IS_VOID") == isVoid }
            .requireView().findViewById(R.id.budgetListRv)

    /** The list of the usage page showing this status ("1" pending, "2" approved, "3" rejected). */
    private fun statusList(usages: FragmentActivity, status: String): RecyclerView =
        usages.supportFragmentManager.fragments.first { it.arguments?.getString("STATUS") == status }
            .requireView().findViewById(R.id.budgetRv)

    /**
     * Searches only the rows currently laid out as children, so the row sought must be on screen.
     */
    private fun rowWith(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppLauncher.describe(it).contains(text) }

    private fun tap(row: View) {
        row.performClick()
        AppLauncher.idle(300)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Returns an empty string when the dialog has no standard message view, so comparisons fail
     * instead of throwing.
     */
    private fun message(dialog: Dialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""
}
