/*
 * Gson wrapper that holds cash flow categories as separate income and expense lists.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class CashFlowCategoryData(
        @SerializedName("IncomeList") var incomeList: List<CashFlowCategory>,
        @SerializedName("ExpenseList") var expenseList: List<CashFlowCategory>
)
