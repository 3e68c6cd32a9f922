/*
 * Opens the category filter dialog for the active transaction type and applies its result. On
 * click it turns the income or expense categories into KeyValue pairs of name and category number.
 * It then serializes them to JSON and passes them, with the current selection, as dialog
 * arguments. When a selection comes back, it is stored on the activity without the "-1"
 * all-categories id. The category label is then rewritten, the loading overlay is shown and
 * statistics are fetched again.
 */
package app.cashflow.viewmodel

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.cashflow.filter2.CategoryFilterDialog
import app.cashflow.filter2.CategorySelectListener
import app.ext.setVisible
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

class CategoryFilterClickListener(private val activity: CashFlowCategoryStatisticActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val categories = arrayListOf<KeyValue>()
        // Any transactionType other than the income value, "-1" included, lists the expense
        // categories.
        if(CashFlowTransactionType.INCOME.value.toString() == activity.transactionType) {
            // When CategoryDataObserver filled the list, it starts with the "-1" entry, so the
            // dialog also gets an all-categories row.
            activity.incomeCategories.forEach { category ->
                categories.add(KeyValue(category.categoryName, category.cashFlowCategoryNo))
            }
        }else{
            activity.expenseCategories.forEach { category ->
                categories.add(KeyValue(category.categoryName, category.cashFlowCategoryNo))
            }
        }
        
        val args = Bundle()
        args.putString("categoryList", activity.gson.toJson(categories))
        args.putStringArrayList("selectedCategory", activity.selectedCategories)
        val dialog = CategoryFilterDialog()
        dialog.setSelectionListener(object:CategorySelectListener{
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                activity.selectedCategories = selectedList
                // The "-1" id only marks the all-categories row. It is dropped before counting and
                // before it reaches fetchStatistics.
                if(activity.selectedCategories.contains("-1")){
                    activity.selectedCategories.remove("-1")
                }
                
                if(CashFlowTransactionType.INCOME.value.toString() == activity.transactionType) {
                    // Shows the all-categories text when every real category is chosen, for
                    // example 5 selected from a 6-entry list that includes the "-1" entry.
                    // Otherwise it shows the count, a space and the selected string.
                    activity.findViewById<TextView>(R.id.cashFlowCategoryStatsCategoryTv).text =
                        if(activity.selectedCategories.size == activity.incomeCategories.size - 1 ){
                            activity.getString(R.string.all_categories)
                        }else{
                            StringBuilder().apply {
                                append(activity.selectedCategories.size)
                                append(' ')
                                append(activity.getString(R.string.selected))
                            }.toString()
                        }
                }else {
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
            
            // Left empty because this caller has nothing to redraw.
            override fun onDataChanged() {
            
            }
            
        })
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, null)
        
    }
}
