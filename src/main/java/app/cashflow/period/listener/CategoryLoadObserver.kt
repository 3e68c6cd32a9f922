/*
 * Handles the category load result for the period statistics screen. It stops the pull-to-refresh
 * spinner and shows an error dialog when the result carries an error message. Otherwise it
 * rebuilds the activity's income and expense lists, each with a leading "-1" entry, then notifies
 * the activity and requests statistics with its current filters.
 */
package app.cashflow.period.listener

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import app.ext.Resource
import app.util.ui.showDialogWithButtonListener

class CategoryLoadObserver<T>(private val activity: CashFlowPeriodStatisticActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Resource<*>?

        // SwipeRefresh
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowPeriodStatsRefreshSrl).isRefreshing = false

        var canPopulateData = false
        // A null result, or one with neither data nor error, leaves canPopulateData false and
        // changes nothing.
        if (result != null && (result.data != null || result.error != null)) {
            canPopulateData = if (result.errorMessage == null) true
            else {
                val errorMsg = result.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(errorMsg)
                builder.showDialogWithButtonListener(R.string.close, null)
                false
            }
        }

        // Data that comes with an error message is still discarded, because canPopulateData is
        // false whenever errorMessage is set.
        if (canPopulateData && result != null && result.data != null) {
            val data = result.data as CashFlowCategoryData

            // The "-1" entry stands for all categories
            activity.incomeCategories.clear()
            // The "-1" entry sits at index 0 of each list, and the category filter relies on it
            // when it compares the selection with size - 1.
            activity.incomeCategories.add(0, CashFlowCategory(
                "-1", "-1",
                CashFlowTransactionType.INCOME.value.toString(),
                activity.getString(R.string.all_categories),
                null, null, null, null
            ))
            activity.incomeCategories.addAll(data.incomeList)

            activity.expenseCategories.clear()
            activity.expenseCategories.add(0, CashFlowCategory(
                "-1", "-1",
                CashFlowTransactionType.EXPENSE.value.toString(),
                activity.getString(R.string.all_categories),
                null, null, null, null
            ))
            activity.expenseCategories.addAll(data.expenseList)

            // The activity is notified before statistics are requested, so the request sees
            // whatever onCategoriesLoaded changes on the activity.
            activity.onCategoriesLoaded()
            activity.viewModel.loadStatistics(
                activity.fromDate,
                activity.toDate,
                activity.selectedWallets,
                if (activity.transactionType == "-1") null else activity.transactionType,
                if (activity.transactionType == "-1") null else activity.selectedCategories,
                activity.transactionFormat.value
            )
        }
    }
}
