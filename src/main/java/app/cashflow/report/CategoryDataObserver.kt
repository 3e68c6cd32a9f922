/*
 * Observes category results for the cash-flow report screen and rebuilds the activity's income and
 * expense category lists from them. Each update first stops the pull-to-refresh spinner. An error
 * message shows a dialog and leaves the lists as they were. A successful result with data replaces
 * both lists, each headed by a synthetic all-categories entry, and then calls the activity's
 * updateSelectedCategoryNos. CategoryFilterClickListener later reads these same activity-owned
 * lists.
 */
package app.cashflow.report

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*

class CategoryDataObserver<T>(val activity: CashFlowReportActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast cannot check the generic data type at runtime, and a null update stays null and
        // fails the check below.
        val resource = t as Resource<CashFlowCategoryData>?
        activity.cashFlowReportRefreshSrl.isRefreshing = false

        var success = false
        // A null resource, or one with neither data nor error, leaves success false and shows no
        // dialog.
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.getErrorMessage() != null) {
                success = false
                val message = resource.getErrorMessage() ?: activity.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.close, null)
                builder.show()
            } else success = true
        }

        if (success) {
            // Success only required data or error to be present, so data can still be null here,
            // and then both lists stay unchanged.
            if (resource!!.data != null) {
                // Each list starts with a "-1" entry standing for all categories
                activity.incomeCategories.clear()
                activity.incomeCategories.add(
                    0,
                    CashFlowCategory(
                        "-1",
                        "-1",
                        CashFlowTransactionType.INCOME.value.toString(),
                        activity.getString(R.string.all_categories),
                        null,
                        null,
                        null,
                        null
                    )
                )
                // Fetched categories follow the entry at index 0, so the list size is one more
                // than the real category count; CategoryFilterClickListener compares against size
                // - 1 for that reason.
                activity.incomeCategories.addAll(resource.data!!.incomeList)

                activity.expenseCategories.clear()
                activity.expenseCategories.add(
                    0,
                    CashFlowCategory(
                        "-1",
                        "-1",
                        CashFlowTransactionType.EXPENSE.value.toString(),
                        activity.getString(R.string.all_categories),
                        null,
                        null,
                        null,
                        null
                    )
                )
                activity.expenseCategories.addAll(resource.data!!.expenseList)

                // Runs only after both lists are refilled, so anything it reads from them sees the
                // new entries.
                activity.updateSelectedCategoryNos()
            }
        }
    }
}
