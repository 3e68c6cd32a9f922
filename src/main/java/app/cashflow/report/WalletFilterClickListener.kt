/*
 * Opens the wallet multi-select dialog with one name/number pair per dashboard entry and writes
 * the result to the activity's walletNos. The pairs go to the dialog as JSON under "walletList"
 * and the current selection under "selectedWallet". On a new selection, the "-1" marker is dropped
 * and the wallet label shows either all wallets or a count.
 */
package app.cashflow.report

import android.os.Bundle
import android.view.View
import app.cashflow.filter2.CategorySelectListener
import app.cashflow.filter2.WalletMultiSelectDialog
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*
import java.util.ArrayList

class WalletFilterClickListener(val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val walletKeyValues = arrayListOf<KeyValue>()
        for (dashboard in activity.dashboards) {
            walletKeyValues.add(KeyValue(dashboard.walletName, dashboard.cashFlowWalletNo))
        }

        val bundle = Bundle()
        bundle.putString("walletList", activity.dialogHolder.toJson(walletKeyValues))
        bundle.putStringArrayList("selectedWallet", activity.walletNos)

        val dialog = WalletMultiSelectDialog()
        dialog.setListener(object : CategorySelectListener {
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                // The dialog's list becomes walletNos by reference, so the removal below changes
                // that same list.
                activity.walletNos = selectedList
                if (activity.walletNos.contains("-1")) {
                    activity.walletNos.remove("-1")
                }
                // The comparison uses dashboards size - 1. For example, with 4 dashboard entries,
                // 3 selected wallets show the all-wallets label, while 2 show "2" followed by the
                // selected string.
                activity.cashFlowReportWalletTv.text =
                    if (activity.walletNos.size == activity.dashboards.size - 1) activity.getString(R.string.all_wallets)
                    else "${activity.walletNos.size} ${activity.getString(R.string.selected)}"
            }

            // Data changes reported by the dialog are ignored here.
            override fun onDataChanged() {
            }
        })
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, null)
    }
}
