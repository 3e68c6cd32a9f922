/*
 * Holds one week's wallet totals parsed by Gson, with the week label, income, expense and date
 * range all kept as raw strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class WalletTransactionWeekly(
    @SerializedName("Week") val week: String,
    @SerializedName("WeekIncome") var weekIncome: String,
    @SerializedName("WeekExpense") var weekExpense: String,
    @SerializedName("FromDate") val fromDate: String,
    @SerializedName("ToDate") val toDate : String
)
