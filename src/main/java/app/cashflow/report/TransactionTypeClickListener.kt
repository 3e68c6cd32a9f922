/*
 * Shows a list dialog of the activity's transactionOptions and applies the chosen one. The choice
 * sets the type label and selectedTransactionType, and shows the category filter only for a
 * specific type. It then calls updateSelectedCategoryNos and resets the category label to all
 * categories.
 */
package app.cashflow.report

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*

class TransactionTypeClickListener(val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder = AlertDialog.Builder(activity)

        val builderAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)

        builder.setTitle(R.string.select_transaction_type)
        // Adapter rows follow the order of transactionOptions, so the clicked position indexes
        // straight back into that list.
        activity.transactionOptions.forEach { keyValue ->
            builderAdapter.add(keyValue.value)
        }

        builder.setAdapter(builderAdapter) { di, po ->
            activity.cashFlowReportTransactionTypeTv.text = activity.transactionOptions[po].value
            // The !! throws if the chosen option has a null key.
            activity.selectedTransactionType = activity.transactionOptions[po].key!!
            di.dismiss()

            // "-1" stands for all transaction types, which has no category filter
            if (activity.selectedTransactionType != "-1") {
                activity.cashFlowReportCategoryLayout.setVisible()
            } else {
                activity.cashFlowReportCategoryLayout.setGone()
            }

            // Runs after selectedTransactionType is set, so it sees the new type.
            activity.updateSelectedCategoryNos()
            activity.cashFlowReportCategoryTv.text = activity.getString(R.string.all_categories)
        }

        builder.show()
    }
}
