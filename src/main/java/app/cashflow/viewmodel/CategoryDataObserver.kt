/*
 * Handles the category-list response for the category statistics screen. It stops the
 * swipe-refresh spinner, checks the response, rebuilds the activity's income and expense category
 * lists, and then asks the view model for statistics. Each list gets a first entry with id "-1"
 * labelled as all categories, so a list's real category count is its size minus one. The label and
 * fetchStatistics read selectedCategories, fromDate, toDate, selectedWallets and transactionType
 * from the activity, so those must hold usable values before a response arrives.
 */
package app.cashflow.viewmodel

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

class CategoryDataObserver<T>(private val activity: CashFlowCategoryStatisticActivity):Observer<T>{
    override fun onChanged(t: T) {
        // A null value passes through the cast, and isSuccess below treats it as a failure.
        val response = t as Resource<*>?
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryStatsRefreshSrl).apply {
            // The spinner stops on every change, whether or not the request succeeded.
            isRefreshing = false
        }

        // shows the request error dialog when the response carries an error message
        val isSuccess =  {
            var isSuccess = false
            if(response != null){
                // Success needs data or error to be non-null and errorMessage to be null. When
                // data and error are both null, it fails without showing any dialog.
                isSuccess = if(response.data != null || response.error != null){
                    if(response.errorMessage == null){
                        true
                    }else{
                        AlertDialog.Builder(activity).apply {
                            setTitle(R.string.request_error)
                            setMessage(response.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                            setPositiveButton(R.string.close, null)
                        }.create().show()
                        false
                    }
                }else{
                    false
                }
            }
            isSuccess
        }

        if(isSuccess()){
            // isSuccess can also pass when data is null but error is set. In that case nothing is
            // rebuilt or fetched.
            if(response!!.data != null){
                activity.incomeCategories.clear()
                // Index 0 holds the "-1" entry standing for all income categories, and the
                // server's incomeList follows it.
                activity.incomeCategories.add(0,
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
                activity.incomeCategories.addAll(
                    (response.data as CashFlowCategoryData).incomeList
                )
    
                activity.expenseCategories.clear()
                activity.expenseCategories.add(0,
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
                activity.expenseCategories.addAll(
                    response.data.expenseList
                )
                
                // A saved selection is relabelled against the fresh lists. For example, 3 income
                // categories give a list of 4, so 3 selected shows the all-categories text, while
                // 2 selected shows "2", a space and the selected string.
                if(activity.selectedCategories.isNotEmpty()) {
                    if (CashFlowTransactionType.INCOME.value.toString() == activity.transactionType) {
                        activity.findViewById<TextView>(R.id.cashFlowCategoryStatsCategoryTv).text =
                            if(activity.selectedCategories.size == activity.incomeCategories.size - 1){
                                activity.getString(R.string.all_categories)
                            }else{
                                StringBuilder().apply {
                                    append(activity.selectedCategories.size)
                                    append(' ')
                                    append(activity.getString(R.string.selected))
                                }.toString()
                            }
                    } else {
                        activity.findViewById<TextView>(R.id.cashFlowCategoryStatsCategoryTv).text =
                            if(activity.selectedCategories.size == activity.expenseCategories.size - 1){
                                activity.getString(R.string.all_categories)
                            }else{
                                StringBuilder().apply {
                                    append(activity.selectedCategories.size)
                                    append(' ')
                                    append(activity.getString(R.string.selected))
                                }.toString()
                            }
                    }
                }else{
                    // An empty selection is handed to resetCategorySelection before the fetch
                    // below reads selectedCategories.
                    activity.resetCategorySelection()
                }
    
                // A transactionType of "-1" sends null for both the type and the categories, so
                // neither filter narrows the request.
                activity.viewModel().fetchStatistics(
                    activity.fromDate,
                    activity.toDate,
                    activity.selectedWallets,
                    if(activity.transactionType == "-1") null else activity.transactionType,
                    if(activity.transactionType == "-1") null else activity.selectedCategories
                )
            }
        }
    }
}
