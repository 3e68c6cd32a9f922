/*
 * Gives one month's wallet income and expense totals with their date range, and the totals are
 * Strings that must be parsed before any arithmetic.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class WalletTransactionMonthly(
    @SerializedName("Month") val month: String,
    @SerializedName("MonthIncome")  var monthIncome: String,
    @SerializedName("MonthExpense")  var monthExpense: String,
    @SerializedName("FromDate") val fromDate: String,
    @SerializedName("ToDate") val toDate: String
)
