/*
 * Opens a category picker for the period statistics screen and reloads the statistics when the
 * picker reports a selection. The click handler turns the activity's income or expense categories
 * into name/number pairs and sends them as JSON, together with the current selection, when it
 * opens the dialog. The dialog's callback writes the new selection back to the activity, relabels
 * the category text and requests statistics with the activity's date, wallet, type and format
 * filters. All of these filters live on the shared activity, not in this class.
 */
package app.cashflow.period.listener

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import app.model.payload.KeyValue
import app.cashflow.filter2.CategoryFilterDialog
import app.cashflow.filter2.CategorySelectListener
import app.util.ui.AppUiUtils
import app.ext.setVisible

class CategoryFilterClickListener(private val activity: CashFlowPeriodStatisticActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Pass category data
        val cList = ArrayList<KeyValue>()
        val transactionType = activity.transactionType

        // Only the INCOME type selects the income list; any other value, including "-1", falls
        // through to the expense list.
        AppUiUtils.isTransactionTypeEqual(CashFlowTransactionType.INCOME, transactionType).let {
            if (it) activity.incomeCategories.forEach { category ->
                cList.add(KeyValue(category.categoryName, category.cashFlowCategoryNo))
            } else activity.expenseCategories.forEach { category ->
                cList.add(KeyValue(category.categoryName, category.cashFlowCategoryNo))
            }
        }
        val bundle = Bundle()
        bundle.putString("categoryList", activity.gson.toJson(cList))
        bundle.putStringArrayList("selectedCategory", activity.selectedCategories)

        val dialog = CategoryFilterDialog()
        dialog.setSelectionListener(object : CategorySelectListener {
            override fun onSelectionChanged(listId: ArrayList<String>) {
                // The dialog's list is stored as is, so removing "-1" next also changes the list
                // the dialog handed over.
                activity.selectedCategories = listId

                // Remove "-1" category
                if (activity.selectedCategories.contains("-1")) {
                    activity.selectedCategories.remove("-1")
                }

                // Change text category
                AppUiUtils.isTransactionTypeEqual(CashFlowTransactionType.INCOME, activity.transactionType).let {
                    if (it) {
                        // Both category lists start with the "-1" entry added on load, hence size
                        // - 1. With 5 income categories the list holds 6, so 5 selected ids show
                        // all categories, while 3 ids show the count from appendListSize plus the
                        // selected text.
                        val text = if (activity.selectedCategories.size == activity.incomeCategories.size - 1) activity.getString(R.string.all_categories)
                        else {
                            val sb = StringBuilder()
                            AppUiUtils.appendListSize(activity.selectedCategories, sb, ' ')
                            sb.append(activity.getString(R.string.selected)).toString()
                        }
                        activity.findViewById<TextView>(R.id.cashFlowPeriodStatsCategoryTv).text = text
                    } else {
                        val text = if (activity.selectedCategories.size == activity.expenseCategories.size - 1) activity.getString(R.string.all_categories)
                        else {
                            val sb = StringBuilder()
                            AppUiUtils.appendListSize(activity.selectedCategories, sb, ' ')
                            sb.append(activity.getString(R.string.selected)).toString()
                        }
                        activity.findViewById<TextView>(R.id.cashFlowPeriodStatsCategoryTv).text = text
                    }
                }

                // Start Loading
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                // A transactionType of "-1" sends null for both type and categories, so the
                // category selection has no effect on that request.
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
