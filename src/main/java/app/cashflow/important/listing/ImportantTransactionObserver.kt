/*
 * Handles each emission of the important-transactions resource. It first clears the loading state
 * and then shows one of three outcomes: an empty state, a rebuilt list or an error dialog. Nested
 * days, wallets and transactions are flattened into CashFlowFilter rows, with flags marking the
 * date and wallet headers. A new adapter and navigator are attached on every successful emission.
 */
package app.cashflow.important.listing

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.convertShortDayDateFormat as formatShortDayDate
import app.ext.setGone
import app.ext.setVisible
import app.model.payload.CashFlowFilter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowTransactionList
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.module.cashflow.important.ImportantTransactionActivity
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_important_transaction.*

class ImportantTransactionObserver<T>(private val activity: ImportantTransactionActivity) : Observer<T> {
    // The cast is unchecked: T is treated as a nullable Resource of day lists, whatever the
    // observer was declared with.
    override fun onChanged(t: T) {
        @Suppress("UNCHECKED_CAST")
        with (t as Resource<List<CashFlowTransactionList>>?) {
            // This runs for every emission, null included, so the refresh indicator always stops.
            activity.loadingRl.setGone()
            activity.cashFlowImportantRefreshSrl.isRefreshing = false
            if (this != null && (data != null || error != null)) {
                // Only errorMessage selects the branch: a resource with error set but no
                // errorMessage comes here, and with null data it ends in the empty state.
                if (errorMessage == null) {
                    val transactions = data
                    if (transactions.isNullOrEmpty()) {
                        activity.emptyImageLayout.setVisible()
                        activity.importantTransactionRv.setGone()
                        activity.importantTransactionCountTv.text = StringBuilder()
                            .append(activity.getString(R.string.showing))
                            .append(" 0 ")
                            .append(activity.getString(R.string.important_transaction))
                            .toString()
                    } else {
                        activity.transactions.clear()
                        activity.transactions = ArrayList(transactions)
                        // Example: day one with one wallet of 3 transactions and day two with two
                        // wallets of 1 each gives 10 rows, while count reaches 5 because only
                        // transaction rows increment it.
                        val filteredTransactions = mutableListOf<CashFlowFilter>()
                        var count = 0
                        activity.transactions.forEach {
                            val date = it.date.formatShortDayDate(activity)
                            // date section header row
                            filteredTransactions += CashFlowFilter(date = date, isApproved = true)
                            it.wallets.forEach { wallet ->
                                // wallet section header row
                                filteredTransactions += CashFlowFilter(account = wallet.walletName, isHidden = true)
                                wallet.transactions.forEach { transaction ->
                                    count++
                                    filteredTransactions += CashFlowFilter(
                                        title = transaction.cashFlowTransactionNo,
                                        description = transaction.description,
                                        reference = transaction.date.formatShortDayDate(activity),
                                        type = if (CashFlowTransactionType.INCOME.value.toString() == transaction.cashFlowTransactionTypeNo)
                                            CashFlowTransactionType.INCOME
                                        else
                                            CashFlowTransactionType.EXPENSE,
                                        note = abs(transaction.amount.toDouble()).toString(),
                                        category = transaction.categoryName,
                                        status = transaction.cashFlowCategoryNo,
                                        isPaid = transaction.isImportant == "1",
                                        remark = transaction.cashFlowWalletNo
                                    )
                                }
                            }
                        }
                        activity.importantTransactionCountTv.text = StringBuilder()
                            .append(activity.getString(R.string.showing))
                            .append(' ')
                            .append(count)
                            .append(' ')
                            .append(activity.getString(R.string.important_transaction))
                            .toString()
                        // The previous adapter is replaced, not updated.
                        activity.importantTransactionRv.adapter = ImportantTransactionAdapter(activity, filteredTransactions, ImportantTransactionNavigator(activity))
                        activity.emptyImageLayout.setGone()
                        activity.importantTransactionRv.setVisible()
                    }
                } else {
                    // On error, only the dialog is shown; the current list and visibility stay as
                    // they were.
                    val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                    builder.setPositiveButton(R.string.close, null)
                    builder.show()
                }
            }
        }
    }
}
