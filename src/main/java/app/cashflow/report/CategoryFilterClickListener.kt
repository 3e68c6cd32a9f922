/*
 * Opens the category filter dialog for the report screen and writes the user's choice back to the
 * activity. On click it turns the category list matching the selected transaction type into
 * name/number pairs. It serialises them to JSON with the activity's dialogHolder and passes them,
 * with the current selection, through the dialog's arguments bundle. When the dialog reports a new
 * selection, the listener stores it on the activity, drops the all-categories marker and relabels
 * the category text view.
 */
package app.cashflow.report

import android.os.Bundle
import android.view.View
import app.cashflow.filter2.CategoryFilterDialog
import app.cashflow.filter2.CategorySelectListener
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*
import java.util.ArrayList

class CategoryFilterClickListener(val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val categories: MutableList<KeyValue> = arrayListOf()
        // Any transaction type that is not income, including the all-types value, falls through to
        // the expense list.
        if (activity.selectedTransactionType == CashFlowTransactionType.INCOME.value.toString()) {
            for (category in activity.incomeCategories) {
                categories.add(
                    KeyValue(
                        category.categoryName,
                        category.cashFlowCategoryNo
                    )
                )
            }
        } else {
            for (category in activity.expenseCategories) {
                categories.add(
                    KeyValue(
                        category.categoryName,
                        category.cashFlowCategoryNo
                    )
                )
            }
        }

        val bundle = Bundle()
        // These bundle keys are the contract with CategoryFilterDialog's arguments.
        bundle.putString("categoryList", activity.dialogHolder.toJson(categories))
        bundle.putStringArrayList("selectedCategory", activity.selectedCategoryNos)

        val dialog = CategoryFilterDialog()
        dialog.setSelectionListener(object : CategorySelectListener {
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                // The dialog's list becomes the activity's selection by reference, so the removal
                // below changes that same list.
                activity.selectedCategoryNos = selectedList
                // The "-1" all-categories entry is stripped so the selection holds only real
                // category numbers, which the count label below depends on.
                if (activity.selectedCategoryNos.contains("-1")) {
                    activity.selectedCategoryNos.remove("-1")
                }
                if (activity.selectedTransactionType == CashFlowTransactionType.INCOME.value.toString()) {
                    // The category list includes the "-1" entry, so size - 1 is the real count.
                    // With 5 fetched categories (list size 6), picking all 5 shows the
                    // all-categories label, while picking 3 shows "3" followed by the selected
                    // string.
                    activity.cashFlowReportCategoryTv.text =
                        if (activity.selectedCategoryNos.size == activity.incomeCategories.size - 1) activity.getString(R.string.all_categories)
                        else "${activity.selectedCategoryNos.size} ${activity.getString(R.string.selected)}"
                } else {
                    activity.cashFlowReportCategoryTv.text =
                        if (activity.selectedCategoryNos.size == activity.expenseCategories.size - 1) activity.getString(R.string.all_categories)
                        else "${activity.selectedCategoryNos.size} ${activity.getString(R.string.selected)}"
                }
            }

            // Data changes reported by the dialog are ignored here.
            override fun onDataChanged() {
            }
        })
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, null)
    }
}
