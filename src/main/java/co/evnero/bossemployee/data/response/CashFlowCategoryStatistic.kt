/*
 * Gson model of one category's share of cash flow, with the amount kept as text that must be
 * parsed before any arithmetic.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class CashFlowCategoryStatistic(
        @SerializedName("CashFlowCategoryNo") var categoryNo: String,
        @SerializedName("CategoryName") var categoryName: String,
        @SerializedName("CashFlowTransactionTypeNo") var transactionType: String,
        @SerializedName("Amount") var amount: String,
        var hexColor: String? = null
)
