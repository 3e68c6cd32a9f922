/*
 * Fills the budget detail panel of BudgetUsageCreateActivity after a budget is picked in a dialog.
 * It makes the panel visible, then writes the name, amounts, remarks, category and validity dates
 * of the BudgetList at the picked index into its text views before closing the dialog. The
 * activity's arrayAdapter and budgetList must share order, since which indexes both.
 */
package app.budget.ui

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.formatDayMonthYear
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity
import java.math.BigDecimal

internal class BudgetUsageDialogListener(
        private val activity: BudgetUsageCreateActivity,
        private val budgetList: List<BudgetList>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.findViewById<LinearLayout>(R.id.budgetDetailLl).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.budgetNameTv).text = activity.arrayAdapter.getItem(which)
        activity.categoryNo = budgetList[which].budgetNo
        activity.findViewById<TextView>(R.id.amountTv).text = AppHelper.formatCurrency(
                activity,
                budgetList[which].budgetAmount?.let { BigDecimal(it) }.toString()
        )
        // Remaining is budgetAmount minus usedAmount, with a null amount or a null or empty
        // usedAmount counted as zero; for example 500000 and 120000 give 380000, passed to
        // formatCurrency as a plain string.
        activity.findViewById<TextView>(R.id.amountRemainingTv).text =
                AppHelper.formatCurrency(
                        activity,
                        (budgetList[which].budgetAmount?.let { BigDecimal(it) } ?: BigDecimal.valueOf(0L))
                            .subtract(
                                if (budgetList[which].usedAmount.isNullOrEmpty()) BigDecimal.ZERO
                                else budgetList[which].usedAmount?.let { BigDecimal(it) } ?: BigDecimal.valueOf(0L)
                            )
                            .toString()
                )
        // Null or blank remarks show a dash instead of an empty line.
        activity.findViewById<TextView>(R.id.descriptionTv).text = if (budgetList[which].remarks.isNullOrBlank()) "-"
        else budgetList[which].remarks
        activity.findViewById<TextView>(R.id.budgetCategoryTv).text = budgetList[which].budgetCategoryName
        activity.findViewById<TextView>(R.id.validDateTv).text = budgetList[which].effectiveDate?.formatDayMonthYear()
        // An absent expiry date reads as the never-expired text rather than an empty field.
        activity.findViewById<TextView>(R.id.expiredDateTv).text =
                if (budgetList[which].expiredDate.isNullOrEmpty()) activity.getString(R.string.never_expired)
                else budgetList[which].expiredDate?.formatDayMonthYear()
        dialog.dismiss()
    }
}
