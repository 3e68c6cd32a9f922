/*
 * Opens a multi-select wallet dialog for the period statistics screen and reloads statistics when
 * a selection comes back. The activity's dashboards are turned into wallet name/number pairs and
 * sent as JSON with the current selection. The callback stores the ids on the activity, drops "-1"
 * and updates the wallet label. It then shows the loading overlay and requests statistics with the
 * new wallets and the activity's other filters.
 */
package app.cashflow.period.listener

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import app.model.payload.KeyValue
import app.cashflow.filter2.CategorySelectListener
import app.cashflow.filter2.WalletMultiSelectDialog
import app.util.ui.AppUiUtils
import app.ext.setVisible

class WalletFilterClickListener(private val activity: CashFlowPeriodStatisticActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Pass wallet data
        val walletList = ArrayList<KeyValue>()
        activity.dashboards.forEach { wallet ->
            walletList.add(KeyValue(wallet.walletName, wallet.cashFlowWalletNo))
        }

        val bundle = Bundle()
        bundle.putString("walletList", activity.gson.toJson(walletList))
        bundle.putStringArrayList("selectedWallet", activity.selectedWallets)

        val dialog = WalletMultiSelectDialog()
        dialog.setListener(object : CategorySelectListener {
            override fun onSelectionChanged(listId: ArrayList<String>) {
                activity.selectedWallets = listId

                // Remove "-1" value
                if (activity.selectedWallets.contains("-1")) {
                    // Removing "-1" keeps it out of both the count below and the wallet ids sent
                    // with the request. The label reads all wallets only when exactly
                    // dashboards.size - 1 ids remain, for example 3 ids against 4 dashboards.
                    activity.selectedWallets.remove("-1")
                }

                // Change text wallet
                val text = if (activity.selectedWallets.size == activity.dashboards.size - 1) activity.getString(
                    R.string.all_wallets
                )
                else {
                    val sb = StringBuilder()
                    AppUiUtils.appendListSize(activity.selectedWallets, sb, ' ')
                    sb.append(activity.getString(R.string.selected)).toString()
                }
                activity.findViewById<TextView>(R.id.cashFlowPeriodStatsWalletTv).text = text

                // Start Loading
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                // A type of "-1" still sends null for type and categories, as in the other filter
                // listeners.
                activity.viewModel.loadStatistics(
                    activity.fromDate,
                    activity.toDate,
                    activity.selectedWallets,
                    if (activity.transactionType == "-1") null else activity.transactionType,
                    if (activity.transactionType == "-1") null else activity.selectedCategories,
                    activity.transactionFormat.value
                )
            }

            override fun onDataChanged() {}

        })
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, null)
    }
}
