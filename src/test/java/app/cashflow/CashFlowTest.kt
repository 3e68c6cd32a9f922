/*
 * Drives the cash-flow screens end to end under Robolectric against an in-process backend whose
 * state the tests both seed and read back. Each test logs in through AppLauncher and reaches the
 * cash-flow activity with openCashFlow. It then acts on views, dialogs and popup menus, runs the
 * main looper with idle so backend replies arrive, and checks both the UI and the JSON records in
 * backend.state. Every read or change of backend.state here happens inside
 * synchronized(backend.state), the same lock openCashFlow holds to keep replies back. The helpers
 * at the bottom find rows, pages, buttons and popup items by walking view trees and scrolling
 * RecyclerViews so their ViewHolders exist.
 */
package app.cashflow

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cashflow.category.ui.CashFlowCategoryDialogFragment
import app.cashflow.filter.CashFlowSearchFilterSheet
import app.cashflow.filter.PeriodDialog
import app.cashflow.StatisticSelectDialog
import app.cashflow.mutation.MutationDialogFragment
import app.feature.config.AppHelper
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.cashflow.CashFlowActivity
import co.evnero.bossemployee.module.cashflow.category.CashFlowCategoryActivity
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import co.evnero.bossemployee.module.cashflow.search.SearchTransactionActivity
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import co.evnero.bossemployee.module.cashflow.important.ImportantTransactionActivity
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration
import java.time.LocalDate

/**
 * Cash flow from Tools: alice's seeded wallets (Cash 3260000, Bank 2200000 from the stored transactions and the
 * transfer), dewi without a wallet, and what the screens post.
 */
@RunWith(HostRunner::class)
class CashFlowTest {

    /**
     * Created in start before each test and shut down in stop after it; its state is only touched
     * while holding its own lock.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theWalletsShowTheirBalanceAndTodaysTransactions() {
        // Seeded before the screen opens so the first load already includes it; it lowers Bank
        // from 2200000 to the 2150000 asserted below (2200000 − 50000 = 2150000).
        buyCoffeeBeansToday()
        val cashFlow = openCashFlow("alice", "alice123")
        assertEquals(listOf("Bank", "Cash"), cashFlow.wallets.map { it.walletName })
        assertEquals(AppHelper.formatCurrency(cashFlow, "3260000"), text(page(cashFlow, "Cash"), R.id.walletBalanceTv))
        assertEquals(AppHelper.formatCurrency(cashFlow, "2150000"), text(page(cashFlow, "Bank"), R.id.walletBalanceTv))
        // single() asserts that Bank has exactly one daily group, and the seeded expense is the
        // only one in it.
        val today = cashFlow.wallets.single { it.walletName == "Bank" }.walletTransactionsDaily!!.single()
        assertEquals(listOf("Coffee beans"), today.dailyTransactions.map { it.description })

        // The year's totals, from 1 January to 31 December.
        cashFlow.findViewById<View>(R.id.transactionFormatTv).performClick()
        // pick waits for the popup menu opened by the click above before it taps the Annually
        // item.
        pick(R.id.itemAnnually)
        idle()
        val year = LocalDate.now().year
        // Annually spans the whole current year, so the activity's fromDate and toDate become the
        // year's first and last days.
        assertEquals(listOf("$year-01-01", "$year-12-31"), listOf(cashFlow.fromDate, cashFlow.toDate))
        assertTrue(rowTexts(cashFlow, R.id.transactionRv).isNotEmpty())
    }

    @Test
    fun aNewUserWithoutAWalletGetsTheIntroSheet() {
        val newUser = openCashFlow("dewi", "dewi123")
        assertTrue(newUser.wallets.isEmpty())
        // The intro sheet is looked up among the activity's fragments, so only its presence is
        // checked, not what it shows.
        assertTrue(newUser.supportFragmentManager.fragments.any { it is CashFlowIntroBottomSheet })
    }

    @Test
    fun moneyIsTransferredBetweenWallets() {
        val cashFlow = openCashFlow("alice", "alice123")
        // openTransfer starts from the Bank page and chooses spinner entry 0, which it asserts is
        // wallet number 1, as the target.
        val transfer = openTransfer(cashFlow, "Bank")
        transfer.findViewById<EditText>(R.id.cashFlowMutationAmountXet).setText("100000")
        transfer.findViewById<View>(R.id.cashFlowMutationSaveBt).performClick()
        idle()
        // Success is reported in an AlertDialog rather than a toast; message reads that dialog's
        // android.R.id.message text.
        assertEquals(cashFlow.getString(R.string.transfer_successful), message(ShadowDialog.getLatestDialog() as AlertDialog))
        synchronized(backend.state) {
            val stored = backend.state.cashFlowTransfers.last()
            // Bank is wallet 2 and the chosen target is wallet 1, so the stored record runs from 2
            // to 1 with the typed amount.
            assertEquals(listOf("2", "1", "100000"), listOf("FromWallet", "ToWallet", "Amount").map { stored.get(it).asString })
        }
    }

    @Test
    fun anExpenseIsRecordedWithTheCalculatorACategoryAndTheImportantFlag() {
        val cashFlow = openCashFlow("alice", "alice123")
        cashFlow.findViewById<View>(R.id.addTransactionFab).performClick()
        val transaction = AppLauncher.follow(cashFlow) as CashFlowTransactionActivity
        idle()
        transaction.findViewById<View>(R.id.transactionExpenseRadio).performClick()
        transaction.findViewById<View>(R.id.transactionCategoryTv).performClick()
        idle(500)
        // pickFromList taps the dialog row whose adapter item equals "Food".
        pickFromList(ShadowDialog.getLatestDialog() as AlertDialog, "Food")
        transaction.findViewById<View>(R.id.transactionCalculatorIv).performClick()
        idle(500)
        val calculator = ShadowDialog.getLatestDialog() as AlertDialog
        // The keys enter 12 × 3 + 4, which is 36 + 4 = 40 whether evaluated left to right or by
        // precedence, the Amount asserted below. button searches the dialog's view tree for a
        // Button with each label.
        listOf("1", "2", "×", "3", "+", "4").forEach { key -> button(calculator.window!!.decorView, key).performClick() }
        calculator.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(500)
        transaction.findViewById<EditText>(R.id.transactionDescriptionXet).setText("Team lunch")
        transaction.findViewById<CheckBox>(R.id.transactionImportantCheckBox).isChecked = true
        transaction.findViewById<View>(R.id.transactionSaveBt).performClick()
        idle()
        assertEquals(transaction.getString(R.string.transaction_created_successfully), message(ShadowDialog.getLatestDialog() as AlertDialog))
        synchronized(backend.state) {
            val stored = backend.state.cashFlowTransactions.last()
            // Date is today because it was never changed, Amount 40 comes from the calculator, and
            // IsImportant 1 comes from the ticked box.
            assertEquals(listOf("2", "2", "2", LocalDate.now().toString(), "40", "Team lunch", "1"),
                listOf("CashFlowTransactionTypeNo", "CashFlowCategoryNo", "CashFlowWalletNo", "Date", "Amount", "Description", "IsImportant")
                    .map { stored.get(it).asString })
        }
    }

    @Test
    fun aWalletIsCreatedRedesignedRenamedAndDeleted() {
        val cashFlow = openCashFlow("alice", "alice123")
        shadowOf(cashFlow).clickMenuItem(R.id.itemAddWallet)
        idle(500)
        // The new-wallet form is one of the pager's pages; the page whose createWalletLayout is
        // visible is taken, and single fails if none or several show it.
        val form = pages(cashFlow).single { it.findViewById<View>(R.id.createWalletLayout).visibility == View.VISIBLE }
        form.findViewById<EditText>(R.id.walletNameFieldEt).setText("Savings")
        // Creation takes two steps on the same form: the name is saved first, then the balance.
        form.findViewById<View>(R.id.createWalletSaveBt).performClick()
        form.findViewById<EditText>(R.id.walletBalanceFieldEt).setText("750000")
        form.findViewById<View>(R.id.createWalletBalanceSaveBt).performClick()
        idle()
        assertEquals(cashFlow.getString(R.string.wallet_created_successfully), ShadowToast.getTextOfLatestToast())
        // The new wallet's page is found by its name, so it must now be one of the pager's
        // attached children.
        assertEquals(AppHelper.formatCurrency(cashFlow, "750000"), text(page(cashFlow, "Savings"), R.id.walletBalanceTv))

        // The background: the circular kind with the green accent is number 8.
        page(cashFlow, "Savings").findViewById<View>(R.id.walletRedesignIv).performClick()
        listOf(R.id.walletCircularLayout, R.id.walletAccentGreenLayout, R.id.redesignWalletApplyBt)
            .forEach { page(cashFlow, "Savings").findViewById<View>(it).performClick() }
        idle()
        assertEquals(cashFlow.getString(R.string.wallet_updated_successfully), ShadowToast.getTextOfLatestToast())

        page(cashFlow, "Savings").findViewById<View>(R.id.walletMoreOptionsIv).performClick()
        // Rename shows a field on the page itself rather than a dialog, so its views are found
        // through page().
        pick(R.id.itemRename)
        page(cashFlow, "Savings").findViewById<EditText>(R.id.walletRenameFieldEt).setText("Holiday")
        page(cashFlow, "Savings").findViewById<View>(R.id.renameWalletSaveBt).performClick()
        idle()
        synchronized(backend.state) {
            val stored = backend.state.cashFlowWallets.last()
            // The last stored wallet keeps the 750000 balance and background 8 from the redesign,
            // while its name changes.
            assertEquals(listOf("Holiday", "8", "750000"), listOf("WalletName", "CashFlowWalletBackgroundNo", "InitialBalance").map { stored.get(it).asString })
        }

        page(cashFlow, "Holiday").findViewById<View>(R.id.walletMoreOptionsIv).performClick()
        pick(R.id.itemDelete)
        // close taps the confirmation's positive button; the deletion result then arrives as a
        // toast.
        close(ShadowDialog.getLatestDialog() as AlertDialog)
        assertEquals(cashFlow.getString(R.string.wallet_deleted_successfully), ShadowToast.getTextOfLatestToast())
        // Only attached pages are checked: the deleted wallet's page is gone and the two seeded
        // ones remain.
        assertEquals(listOf("Bank", "Cash"), pages(cashFlow).map { text(it, R.id.walletNameTV) })
        synchronized(backend.state) { assertTrue(backend.state.cashFlowWallets.none { it.get("WalletName").asString == "Holiday" }) }
    }

    @Test
    fun aTransactionIsEditedThenDeleted() {
        buyCoffeeBeansToday()
        val cashFlow = openCashFlow("alice", "alice123")
        // row scrolls the list to the row, and clickable descends to the first view with a click
        // listener, since the row root may not have one.
        clickable(row(cashFlow, "Coffee beans")).performClick()
        val transaction = AppLauncher.follow(cashFlow) as CashFlowTransactionActivity
        idle()
        transaction.findViewById<EditText>(R.id.transactionAmountXet).setText("30000")
        transaction.findViewById<EditText>(R.id.transactionDescriptionXet).setText("Coffee beans, two bags")
        transaction.findViewById<View>(R.id.transactionSaveBt).performClick()
        idle()
        assertEquals(transaction.getString(R.string.transaction_updated_successfully), message(ShadowDialog.getLatestDialog() as AlertDialog))
        synchronized(backend.state) {
            // Number 10 is the one buyCoffeeBeansToday gave the seeded record, so the edit must
            // change that record rather than add a new one.
            val stored = backend.state.cashFlowTransactions.single { it.get("CashFlowTransactionNo").asString == "10" }
            assertEquals(listOf("30000", "Coffee beans, two bags", LocalDate.now().toString()), listOf("Amount", "Description", "Date").map { stored.get(it).asString })
        }

        // The transaction activity is still open after the update dialog, so its delete button is
        // tapped directly.
        transaction.findViewById<View>(R.id.deleteTransactionButton).performClick()
        idle(500)
        // The first dialog asks for confirmation; its positive button confirms, and the result is
        // shown in a second dialog.
        close(ShadowDialog.getLatestDialog() as AlertDialog)
        assertEquals(transaction.getString(R.string.transaction_deleted_successfully), message(ShadowDialog.getLatestDialog() as AlertDialog))
        synchronized(backend.state) { assertTrue(backend.state.cashFlowTransactions.none { it.get("CashFlowTransactionNo").asString == "10" }) }
    }

    @Test
    fun categoriesAreCreatedEditedHiddenAndDeleted() {
        val cashFlow = openCashFlow("alice", "alice123")
        shadowOf(cashFlow).clickMenuItem(R.id.itemCategory)
        val categories = AppLauncher.follow(cashFlow) as CashFlowCategoryActivity
        idle()
        // categoryNames reads only the rows the RecyclerView has laid out, which is enough for
        // lists this short.
        assertEquals(listOf("Food", "Transport"), categoryNames(categories))

        categories.findViewById<View>(R.id.addCategoryFab).performClick()
        saveCategory(categories, "Parking")
        assertEquals("Category created.", ShadowToast.getTextOfLatestToast())
        // The list is refreshed with pull-to-refresh before it is checked, so the new category
        // comes from a fresh load.
        AppLauncher.pullToRefresh(categories.findViewById(R.id.cashFlowCategoryRefreshSrl))
        idle()
        assertEquals(listOf("Food", "Transport", "Parking"), categoryNames(categories))

        // Editing opens the same kind of dialog; saveCategory takes the newest
        // CashFlowCategoryDialogFragment, the one this tap opened.
        row(categories, "Parking", R.id.cashFlowCategoryRv).findViewById<View>(R.id.categoryEditIv).performClick()
        saveCategory(categories, "Car park")
        assertEquals("Category updated.", ShadowToast.getTextOfLatestToast())
        synchronized(backend.state) { assertEquals("Car park", backend.state.cashFlowCategories.last().get("CategoryName").asString) }

        // Food is used by stored transactions, so after confirming, the refusal appears as a
        // dialog message; the list is refreshed before the next deletion.
        row(categories, "Food", R.id.cashFlowCategoryRv).findViewById<View>(R.id.categoryDeleteIv).performClick()
        idle(500)
        close(ShadowDialog.getLatestDialog() as AlertDialog)
        assertEquals("This category is used by transactions and cannot be deleted.", message(ShadowDialog.getLatestDialog() as AlertDialog))
        AppLauncher.pullToRefresh(categories.findViewById(R.id.cashFlowCategoryRefreshSrl))
        idle()
        // Car park has no transactions, so it can be deleted, which leaves the two seeded
        // categories.
        row(categories, "Car park", R.id.cashFlowCategoryRv).findViewById<View>(R.id.categoryDeleteIv).performClick()
        idle(500)
        close(ShadowDialog.getLatestDialog() as AlertDialog)
        assertEquals("Category deleted.", ShadowToast.getTextOfLatestToast())
        AppLauncher.pullToRefresh(categories.findViewById(R.id.cashFlowCategoryRefreshSrl))
        idle()
        assertEquals(listOf("Food", "Transport"), categoryNames(categories))

        // Hiding: the selection mode's check boxes, then Save; the hidden category leaves the list.
        shadowOf(categories).clickMenuItem(R.id.itemHideCategory)
        idle(500)
        row(categories, "Transport", R.id.cashFlowCategoryRv).findViewById<View>(R.id.categoryCheckBox).performClick()
        // Saving ends the selection mode and hides the ticked category.
        shadowOf(categories).clickMenuItem(R.id.itemSave)
        idle(500)
        assertEquals(listOf("Food"), categoryNames(categories))
    }

    @Test
    fun theImportantTransactionsAreListed() {
        val cashFlow = openCashFlow("alice", "alice123")
        shadowOf(cashFlow).clickMenuItem(R.id.itemImportantTransaction)
        val important = AppLauncher.follow(cashFlow) as ImportantTransactionActivity
        idle()
        // The count line is the two strings joined around the number, here 1 for the single seeded
        // important transaction.
        assertEquals(important.getString(R.string.showing) + " 1 " + important.getString(R.string.important_transaction),
            text(important.window.decorView, R.id.importantTransactionCountTv))
        // row throws an AssertionError when no row contains the text, so this call is itself the
        // assertion.
        row(important, "November salary", R.id.importantTransactionRv)
    }

    @Test
    fun transactionsAreSearchedByPeriodWalletTypeAndCategory() {
        val cashFlow = openCashFlow("alice", "alice123")
        shadowOf(cashFlow).clickMenuItem(R.id.itemSearch)
        val search = AppLauncher.follow(cashFlow) as SearchTransactionActivity
        idle()
        shadowOf(search).clickMenuItem(R.id.itemDate)
        idle(500)
        // PeriodDialog is a DialogFragment; its views are read from its dialog window's decor
        // view.
        val period = search.supportFragmentManager.fragments.filterIsInstance<PeriodDialog>().single().dialog!!.window!!.decorView
        period.findViewById<View>(R.id.fromDateTv).performClick()
        idle(500)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so 10 is the eleventh month; only the start date is
        // set here.
        picker.updateDate(2026, 10, 1)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle(500)
        period.findViewById<View>(R.id.definePeriodBt).performClick()
        idle()
        // Each row call fails if that description is missing from the results for the chosen
        // period.
        listOf("Bus fare", "Lunch", "November salary").forEach { row(search, it, R.id.searchTransactionRv) }

        shadowOf(search).clickMenuItem(R.id.itemFilter)
        idle(500)
        val sheet = search.supportFragmentManager.fragments.filterIsInstance<CashFlowSearchFilterSheet>().single().requireView()
        // Each field opens a list dialog; the choices narrow the search to the Cash wallet, the
        // Expense type and the Food category.
        mapOf(R.id.searchTransactionWalletTv to "Cash", R.id.searchTransactionTypeTv to "Expense", R.id.searchTransactionCategoryTv to "Food")
            .forEach { (field, choice) ->
                sheet.findViewById<View>(field).performClick()
                idle(500)
                pickFromList(ShadowDialog.getLatestDialog() as AlertDialog, choice)
            }
        sheet.findViewById<View>(R.id.searchTransactionFilterBt).performClick()
        idle()
        row(search, "Lunch", R.id.searchTransactionRv)
        val shown = rowTexts(search, R.id.searchTransactionRv).joinToString()
        // Passing the shown text as the message makes a failure print what was listed.
        assertTrue(shown, !shown.contains("Bus fare") && !shown.contains("November salary"))
    }

    @Test
    fun periodAndCategoryStatisticsShowTheirCharts() {
        val cashFlow = openCashFlow("alice", "alice123")
        shadowOf(cashFlow).clickMenuItem(R.id.itemStatistic)
        idle(500)
        // Applying the dialog as it opens leads to the period statistic.
        val select = cashFlow.supportFragmentManager.fragments.filterIsInstance<StatisticSelectDialog>().single().dialog!!.window!!.decorView
        select.findViewById<View>(R.id.selectStatisticApplyBt).performClick()
        val periods = AppLauncher.follow(cashFlow) as CashFlowPeriodStatisticActivity
        idle()
        // This month day by day: the lunch on the 1st and the bus fare on the 2nd.
        assertEquals(LocalDate.now().dayOfMonth, periods.statistics.size)
        val bars = periods.findViewById<BarChart>(R.id.cashFlowPeriodStatsChart).data!!
        // Days without movement give zero bars; dropping them and sorting by x leaves the lunch
        // first and then the bus fare.
        assertEquals(listOf(25000f, 15000f), bars.allEntries.sortedBy { it.x }.map { it.y }.filter { it > 0 })

        shadowOf(periods).clickMenuItem(R.id.itemCategoryStatistic)
        val categories = AppLauncher.follow(periods) as CashFlowCategoryStatisticActivity
        idle()
        // Shares are of the 40000 total: 25000 / 40000 = 62.50% for Food and 15000 / 40000 =
        // 37.50% for Transport, appended to each name.
        assertEquals(listOf("Food (62.50%)", "Transport (37.50%)"), categories.statistics.map { it.categoryName })
        // One pie slice per category.
        assertEquals(2, categories.findViewById<PieChart>(R.id.cashFlowCategoryStatsChart).data!!.entryCount)
    }

    @Test
    fun theReportByCategoryAndByPeriodIsExportedAsCsv() {
        // The export writes to the shared Documents folder, so the permission is granted and the
        // folder created before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        File("/storage/emulated/0/Documents").mkdirs()
        val cashFlow = openCashFlow("alice", "alice123")
        shadowOf(cashFlow).clickMenuItem(R.id.itemExport)
        val report = AppLauncher.follow(cashFlow) as CashFlowReportActivity
        idle()
        report.findViewById<View>(R.id.cashFlowReportTypeTv).performClick()
        pick(R.id.itemCategory)
        report.findViewById<View>(R.id.cashFlowReportExportBt).performClick()
        idle(500)
        // The first dialog is closed with its positive button; the dialog that follows names the
        // written file.
        close(ShadowDialog.getLatestDialog() as AlertDialog)
        // The file name is taken from the message with a regex because its digits vary; !! fails
        // the test if no name is found.
        val name = Regex("CashFlowReport_\\d+\\.csv").find(message(ShadowDialog.getLatestDialog() as AlertDialog))!!.value
        val file = File("/storage/emulated/0/Documents", name)
        try {
            // A header with this month's first day and today, the column row, and then one line
            // per category with its type and amount.
            assertEquals(listOf("Cash Flow Report,${LocalDate.now().withDayOfMonth(1)},${LocalDate.now()}", "Category,Type,Amount",
                "Food,2,25000", "Transport,2,15000"), file.readLines())
        } finally {
            // Deleted in finally, so the second export and later runs do not find it.
            file.delete()
        }

        // By period, day by day: the lunch on the 1st.
        report.findViewById<View>(R.id.cashFlowReportTypeTv).performClick()
        pick(R.id.itemPeriod)
        report.findViewById<View>(R.id.cashFlowReportExportBt).performClick()
        idle(500)
        close(ShadowDialog.getLatestDialog() as AlertDialog)
        val periods = File("/storage/emulated/0/Documents", Regex("CashFlowReport_\\d+\\.csv").find(message(ShadowDialog.getLatestDialog() as AlertDialog))!!.value)
        try {
            val first = LocalDate.now().withDayOfMonth(1)
            // Only the first three lines are compared: the header with Daily and the dates, the
            // column row, and the 1st's line with 0 income and 25000 expense.
            assertEquals(listOf("Cash Flow Report,Daily,$first,${LocalDate.now()}", "From,To,Income,Expense", "$first,$first,0,25000"),
                periods.readLines().take(3))
        } finally {
            periods.delete()
        }
    }

    @Test
    fun aTransferOverTheWalletsBalanceIsRefused() {
        val cashFlow = openCashFlow("alice", "alice123")
        val view = openTransfer(cashFlow, "Bank")
        // 5000000 is more than Bank's 2200000, so the transfer must be refused.
        view.findViewById<EditText>(R.id.cashFlowMutationAmountXet).setText("5000000")
        view.findViewById<View>(R.id.cashFlowMutationSaveBt).performClick()
        idle()
        assertEquals("The wallet's balance is not enough for this transfer.", ShadowToast.getTextOfLatestToast())
        // Only the one seeded transfer remains, so nothing new was stored.
        synchronized(backend.state) { assertEquals(1, backend.state.cashFlowTransfers.size) }
    }

    /** Adds an expense of today to alice's Bank wallet. */
    private fun buyCoffeeBeansToday() = synchronized(backend.state) {
        // Number 10 lets the edit test find this record, and wallet 2 is Bank; today's date puts
        // it in today's group and in this month's period.
        backend.state.cashFlowTransactions.add(JsonObject().apply {
            addProperty("CashFlowTransactionNo", "10"); addProperty("CompanyID", "C001"); addProperty("UserName", "alice")
            addProperty("CashFlowTransactionTypeNo", "2"); addProperty("CashFlowCategoryNo", "2"); addProperty("CashFlowWalletNo", "2")
            addProperty("Date", LocalDate.now().toString()); addProperty("Amount", "50000")
            addProperty("Description", "Coffee beans"); addProperty("IsImportant", "0")
        })
    }

    /** Types the name into the category dialog just opened and saves it. */
    private fun saveCategory(categories: CashFlowCategoryActivity, name: String) {
        idle(500)
        // last() takes the newest dialog fragment if earlier ones are still in the manager.
        val dialog = categories.supportFragmentManager.fragments.filterIsInstance<CashFlowCategoryDialogFragment>().last()
        // getDialogView returns the view of the fragment's dialog, where the name field and the
        // save button are.
        CashFlowCategoryDialogFragment.getDialogView(dialog).findViewById<EditText>(R.id.categoryNameXet).setText(name)
        CashFlowCategoryDialogFragment.getDialogView(dialog).findViewById<View>(R.id.saveButton).performClick()
        idle()
    }

    private fun categoryNames(categories: CashFlowCategoryActivity): List<String> {
        val list = categories.findViewById<RecyclerView>(R.id.cashFlowCategoryRv)
        // Only children that are currently laid out are read, not every adapter item.
        return (0 until list.childCount).map { text(list.getChildAt(it), R.id.categoryNameTv) }
    }

    private fun openCashFlow(user: String, password: String): CashFlowActivity {
        val main = AppLauncher.logIn(user, password) as MainActivity
        // Page 2 of the main pager holds the cash-flow entry.
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.cashFlowRl).performClick()
        // The backend answers once the toolbar has made its menu on the next frame, as on a device, where the
        // menu comes before the first reply (one that comes earlier throws in setControlsEnabled).
        val cashFlow = synchronized(backend.state) {
            (AppLauncher.follow(main) as CashFlowActivity).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        // Once the lock is released, the replies are handled during this idle.
        idle()
        return cashFlow
    }

    /** The transfer dialog of this wallet with the other wallet chosen. */
    private fun openTransfer(cashFlow: CashFlowActivity, walletName: String): View {
        page(cashFlow, walletName).findViewById<View>(R.id.walletMoreOptionsIv).performClick()
        pick(R.id.itemWalletMutation)
        val mutation = cashFlow.supportFragmentManager.fragments.filterIsInstance<MutationDialogFragment>().single()
        val view = MutationDialogFragment.getDialogView(mutation)
        // Selecting entry 0 picks the other wallet; the assert below checks that it is wallet
        // number 1.
        view.findViewById<Spinner>(R.id.cashFlowMutationWalletSpinner).setSelection(0)
        idle(500)
        assertEquals("1", mutation.selectedWalletNo)
        return view
    }

    /** Runs the main looper with the replies coming in, then one frame (layouts, menus). */
    private fun idle(millis: Long = 3_000) {
        // The first call lets replies in over millis; the 100 ms that follows gives one more frame
        // for the work those replies posted.
        AppLauncher.idle(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun pickFromList(dialog: AlertDialog, item: String) {
        val list = dialog.listView!!
        // single throws when the item is missing or listed twice; no row view is passed, so only
        // the list's item-click handling runs.
        list.performItemClick(null, (0 until list.adapter.count).single { list.adapter.getItem(it) == item }, 0)
        idle(500)
    }

    /**
     * Searches depth first in child order; a subtree without the label throws, runCatching turns
     * that into null, and the first match wins. If nothing matches, NoSuchElementException carries
     * the label.
     */
    private fun button(view: View, label: String): View =
        if (view is Button && view.text.toString() == label) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).mapNotNull { runCatching { button(group.getChildAt(it), label) }.getOrNull() }.firstOrNull() }
            ?: throw NoSuchElementException(label)

    /** Taps the dialog's positive button (Close, Yes). */
    private fun close(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The row of the list that shows this text, scrolled into view. */
    private fun row(screen: Activity, text: String, listId: Int = R.id.transactionRv): View {
        // Takes the first row whose text contains the given text, so a short text can match a
        // longer row.
        val position = rowTexts(screen, listId).indexOfFirst { it.contains(text) }
        if (position < 0) throw AssertionError("no row $text: " + rowTexts(screen, listId))
        // rowAt scrolls to that position so the returned view is bound.
        return rowAt(screen.findViewById(listId), position)
    }

    /** What each row of the list shows, each scrolled into view in turn. */
    private fun rowTexts(screen: Activity, listId: Int): List<String> {
        // A list that is not visible counts as empty rather than failing.
        val list = screen.findViewById<RecyclerView>(listId).takeIf { it.visibility == View.VISIBLE } ?: return emptyList()
        // Every adapter position is scrolled to in turn, because a RecyclerView binds only rows
        // near what is shown; AppLauncher.describe turns each row into text.
        return (0 until (list.adapter?.itemCount ?: 0)).map { AppLauncher.describe(rowAt(list, it)) }
    }

    private fun rowAt(list: RecyclerView, position: Int): View {
        // scrollToPosition only asks for a layout; the 100 ms idle lets it run so the ViewHolder
        // exists, and !! fails if it still does not.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Returns the view itself if it has a click listener, otherwise the first descendant that
     * does. A leaf without one fails the ViewGroup cast, which runCatching swallows in the parent,
     * and first() throws when nothing is clickable.
     */
    private fun clickable(view: View): View =
        if (view.hasOnClickListeners()) view
        else (0 until (view as ViewGroup).childCount).mapNotNull { runCatching { clickable(view.getChildAt(it)) }.getOrNull() }.first()

    /**
     * Empty when the dialog has no message view.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""

    /** Taps an item of the popup menu just shown (an appcompat PopupMenu: its list is the newest window's). */
    private fun pick(itemId: Int) {
        // Waits for the popup window opened by the preceding click to attach.
        idle(300)
        val windows = WindowManagerGlobal.getInstance()
        // Looks through every attached root view and takes the last ListView found, the newest
        // window's.
        val list = windows.viewRootNames.map { windows.getRootView(it) }.mapNotNull { listView(it) }.last()
        // Items are matched by MenuItem id, so the label text does not matter.
        val position = (0 until list.adapter.count).single { (list.adapter.getItem(it) as MenuItem).itemId == itemId }
        list.performItemClick(null, position, list.adapter.getItemId(position))
        idle(500)
    }

    /**
     * Depth first; returns null when the tree has no ListView.
     */
    private fun listView(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listView(view.getChildAt(it)) }
        else -> null
    }

    private fun pages(cashFlow: CashFlowActivity): List<View> {
        val pager = cashFlow.findViewById<ViewPager>(R.id.walletsViewPager)
        // Only the pages the ViewPager has attached as children, in child order.
        return (0 until pager.childCount).map { pager.getChildAt(it) }
    }

    /** The wallet pager's page of the wallet with this name. */
    private fun page(cashFlow: CashFlowActivity, name: String): View =
        pages(cashFlow).singleOrNull { text(it, R.id.walletNameTV) == name }
            ?: throw AssertionError("no page $name: ${cashFlow.wallets.map { it.walletName }} " + AppLauncher.describe(cashFlow.findViewById(R.id.walletsViewPager)))

    /**
     * Throws if the view has no TextView with this id.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
