/*
 * Gives one year's wallet income and expense totals with the date range they cover, and Gson
 * parses every value as a String.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class WalletTransactionAnnually(
    @SerializedName("Year") val year: String,
    @SerializedName("YearIncome")  var yearIncome: String,
    @SerializedName("YearExpense")  var yearExpense: String,
    @SerializedName("FromDate") val fromDate: String,
    @SerializedName("ToDate") val toDate: String
)
