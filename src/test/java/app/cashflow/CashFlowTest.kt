package app.cashflow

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
import app.cashflow.mutation.MutationDialogFragment
import app.feature.config.AppHelper
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.cashflow.CashFlowActivity
import co.evnero.bossemployee.module.cashflow.important.ImportantTransactionActivity
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import java.time.Duration
import java.time.LocalDate

/**
 * Cash flow from Tools: alice's seeded wallets (Cash 3260000, Bank 2200000 from the stored transactions and the
 * transfer), dewi without a wallet, and what the screens post.
 */
@RunWith(HostRunner::class)
class CashFlowTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theWalletsShowTheirBalanceAndTodaysTransactions() {
        synchronized(backend.state) {
            backend.state.cashFlowTransactions.add(JsonObject().apply {
                addProperty("CashFlowTransactionNo", "10"); addProperty("CompanyID", "C001"); addProperty("UserName", "alice")
                addProperty("CashFlowTransactionTypeNo", "2"); addProperty("CashFlowCategoryNo", "2"); addProperty("CashFlowWalletNo", "2")
                addProperty("Date", LocalDate.now().toString()); addProperty("Amount", "50000")
                addProperty("Description", "Coffee beans"); addProperty("IsImportant", "0")
            })
        }
        val cashFlow = openCashFlow("alice", "alice123")
        assertEquals(listOf("Bank", "Cash"), cashFlow.wallets.map { it.walletName })
        assertEquals(AppHelper.formatCurrency(cashFlow, "3260000"), text(page(cashFlow, "Cash"), R.id.walletBalanceTv))
        assertEquals(AppHelper.formatCurrency(cashFlow, "2150000"), text(page(cashFlow, "Bank"), R.id.walletBalanceTv))
        val today = cashFlow.wallets.single { it.walletName == "Bank" }.walletTransactionsDaily!!.single()
        assertEquals(listOf("Coffee beans"), today.dailyTransactions.map { it.description })
    }

    @Test
    fun aNewUserWithoutAWalletGetsTheIntroSheet() {
        val newUser = openCashFlow("dewi", "dewi123")
        assertTrue(newUser.wallets.isEmpty())
        assertTrue(newUser.supportFragmentManager.fragments.any { it is CashFlowIntroBottomSheet })
    }

    @Test
    fun moneyIsTransferredBetweenWallets() {
        val cashFlow = openCashFlow("alice", "alice123")
        val transfer = openTransfer(cashFlow, "Bank")
        transfer.findViewById<EditText>(R.id.cashFlowMutationAmountXet).setText("100000")
        transfer.findViewById<View>(R.id.cashFlowMutationSaveBt).performClick()
        idle()
        assertEquals(cashFlow.getString(R.string.transfer_successful), message(ShadowDialog.getLatestDialog() as AlertDialog))
        synchronized(backend.state) {
            val stored = backend.state.cashFlowTransfers.last()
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
        pickFromList(ShadowDialog.getLatestDialog() as AlertDialog, "Food")
        transaction.findViewById<View>(R.id.transactionCalculatorIv).performClick()
        idle(500)
        val calculator = ShadowDialog.getLatestDialog() as AlertDialog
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
            assertEquals(listOf("2", "2", "2", LocalDate.now().toString(), "40", "Team lunch", "1"),
                listOf("CashFlowTransactionTypeNo", "CashFlowCategoryNo", "CashFlowWalletNo", "Date", "Amount", "Description", "IsImportant")
                    .map { stored.get(it).asString })
        }
    }

    @Test
    fun aTransferOverTheWalletsBalanceIsRefused() {
        val cashFlow = openCashFlow("alice", "alice123")
        val view = openTransfer(cashFlow, "Bank")
        view.findViewById<EditText>(R.id.cashFlowMutationAmountXet).setText("5000000")
        view.findViewById<View>(R.id.cashFlowMutationSaveBt).performClick()
        idle()
        assertEquals("The wallet's balance is not enough for this transfer.", ShadowToast.getTextOfLatestToast())
        synchronized(backend.state) { assertEquals(1, backend.state.cashFlowTransfers.size) }
    }

    private fun openCashFlow(user: String, password: String): CashFlowActivity {
        val main = AppLauncher.logIn(user, password) as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.cashFlowRl).performClick()
        val cashFlow = AppLauncher.follow(main) as CashFlowActivity
        // The toolbar makes its menu on the next frame, as a device does before the first reply; a pull then loads
        // the wallets with the menu in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        AppLauncher.pullToRefresh(cashFlow.findViewById(R.id.cashFlowRefreshSrl))
        idle()
        return cashFlow
    }

    /** The transfer dialog of this wallet with the other wallet chosen. */
    private fun openTransfer(cashFlow: CashFlowActivity, walletName: String): View {
        page(cashFlow, walletName).findViewById<View>(R.id.walletMoreOptionsIv).performClick()
        pick(R.id.itemWalletMutation)
        val mutation = cashFlow.supportFragmentManager.fragments.filterIsInstance<MutationDialogFragment>().single()
        val view = MutationDialogFragment.getDialogView(mutation)
        view.findViewById<Spinner>(R.id.cashFlowMutationWalletSpinner).setSelection(0)
        idle(500)
        assertEquals("1", mutation.selectedWalletNo)
        return view
    }

    /** Runs the main looper with the replies coming in, then one frame (layouts, menus). */
    private fun idle(millis: Long = 3_000) {
        AppLauncher.idle(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun pickFromList(dialog: AlertDialog, item: String) {
        val list = dialog.listView
        list.performItemClick(null, (0 until list.adapter.count).single { list.adapter.getItem(it) == item }, 0)
        idle(500)
    }

    private fun button(view: View, label: String): View =
        if (view is Button && view.text.toString() == label) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).mapNotNull { runCatching { button(group.getChildAt(it), label) }.getOrNull() }.firstOrNull() }
            ?: throw NoSuchElementException(label)

    /** Taps the dialog's positive button (Close, Yes). */
    private fun close(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The row of the transaction list that shows this text. */
    private fun row(cashFlow: CashFlowActivity, text: String): View {
        val list = cashFlow.findViewById<RecyclerView>(R.id.transactionRv)
        return (0 until list.childCount).map { list.getChildAt(it) }.singleOrNull { AppLauncher.describe(it).contains(text) }
            ?: throw AssertionError("no row $text: " + AppLauncher.describe(list))
    }

    private fun clickable(view: View): View =
        if (view.hasOnClickListeners()) view
        else (0 until (view as ViewGroup).childCount).mapNotNull { runCatching { clickable(view.getChildAt(it)) }.getOrNull() }.first()

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""

    /** Taps an item of the popup menu just shown (an appcompat PopupMenu: its list is the newest window's). */
    private fun pick(itemId: Int) {
        idle(300)
        val windows = WindowManagerGlobal.getInstance()
        val list = windows.viewRootNames.map { windows.getRootView(it) }.mapNotNull { listView(it) }.last()
        val position = (0 until list.adapter.count).single { (list.adapter.getItem(it) as MenuItem).itemId == itemId }
        list.performItemClick(null, position, list.adapter.getItemId(position))
        idle(500)
    }

    private fun listView(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listView(view.getChildAt(it)) }
        else -> null
    }

    private fun pages(cashFlow: CashFlowActivity): List<View> {
        val pager = cashFlow.findViewById<ViewPager>(R.id.walletsViewPager)
        return (0 until pager.childCount).map { pager.getChildAt(it) }
    }

    /** The wallet pager's page of the wallet with this name. */
    private fun page(cashFlow: CashFlowActivity, name: String): View =
        pages(cashFlow).singleOrNull { text(it, R.id.walletNameTV) == name }
            ?: throw AssertionError("no page $name: ${cashFlow.wallets.map { it.walletName }} " + AppLauncher.describe(cashFlow.findViewById(R.id.walletsViewPager)))

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
