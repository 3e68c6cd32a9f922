/*
 * Opens WalletMultiSelectDialog with the activity's wallets and applies the ones the user chooses.
 * The wallets become KeyValue pairs of name and wallet number. They are sent as JSON under
 * "walletList", with the current selection under "selectedWallet", which are the keys the dialog
 * reads. On apply, the new list is stored on the activity, the wallet label is rewritten, the
 * loading overlay is shown and statistics are fetched again.
 */
package app.cashflow.viewmodel

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.cashflow.filter2.CategorySelectListener
import app.cashflow.filter2.WalletMultiSelectDialog
import app.ext.setVisible
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

class WalletFilterClickListener(private val activity: CashFlowCategoryStatisticActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val wallets = arrayListOf<KeyValue>()
        activity.walletDashboards.forEach { wallet ->
            wallets.add(KeyValue(wallet.walletName, wallet.cashFlowWalletNo))
        }
        val args = Bundle()
        args.putString("walletList", activity.gson.toJson(wallets))
        args.putStringArrayList("selectedWallet", activity.selectedWallets)
        val dialog = WalletMultiSelectDialog()
        dialog.setListener(object : CategorySelectListener {
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                activity.selectedWallets = selectedList
                // The dialog adds "-1" when every wallet is ticked. It is removed here so only
                // real wallet ids are counted and sent.
                if (activity.selectedWallets.contains("-1")) {
                    activity.selectedWallets.remove("-1")
                }
                
                // Shows the all-wallets text when the count equals walletDashboards.size - 1, for
                // example 4 of 5, which is the same test the dialog uses. Otherwise it shows the
                // count, a space and the selected string.
                activity.findViewById<TextView>(R.id.cashFlowCategoryStatsWalletTv).text =
                    if (activity.selectedWallets.size == activity.walletDashboards.size - 1) {
                        activity.getString(R.string.all_wallets)
                    } else {
                        StringBuilder().apply {
                            append(activity.selectedWallets.size)
                            append(' ')
                            append(activity.getString(R.string.selected))
                        }.toString()
                    }
                
                val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                loadingLayout.setVisible()
                
                activity.viewModel().fetchStatistics(
                    activity.fromDate,
                    activity.toDate,
                    activity.selectedWallets,
                    if(activity.transactionType == "-1") null else activity.transactionType,
                    if(activity.transactionType == "-1") null else activity.selectedCategories
                )
            }
            
            // Wallet selection does not use this callback.
            override fun onDataChanged() {
            
            }
        })
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, null)
        
    }
}
