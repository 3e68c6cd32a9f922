/*
 * Gson model of income and expense totals for one period between fromDate and toDate, with every
 * value kept as a string.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class CashFlowPeriodStatistic(
        @SerializedName("No") var no: String,
        @SerializedName("FromDate") var fromDate: String,
        @SerializedName("ToDate") var toDate: String,
        @SerializedName("Income") var income: String,
        @SerializedName("Expense") var expense: String
)
