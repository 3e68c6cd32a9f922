/*
 * Groups one day's cash flow transactions, which Gson parses from the DailyTransactions array,
 * under that day's date and day.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class WalletTransactionDaily(
    @SerializedName("Date") val date: String,
    @SerializedName("Day") val day: String,
    @SerializedName("DailyTransactions")  var dailyTransactions: List<CashFlowTransaction>
)
