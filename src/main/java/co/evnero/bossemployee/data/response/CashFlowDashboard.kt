/*
 * Gson model of one cash flow wallet's dashboard: its name, background choice, creation time and
 * balance, plus transaction lists at annual, monthly, weekly and daily granularity.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Balance and every period list are nullable, so callers must handle a missing value or list
 * before reading totals; the wallet number stays immutable while name and background can be
 * reassigned.
 */
class CashFlowDashboard(
        @SerializedName("CashFlowWalletNo") val cashFlowWalletNo: String,
        @SerializedName("WalletName") var walletName: String,
        @SerializedName("CashFlowWalletBackgroundNo") var cashFlowWalletBackgroundNo: String,
        @SerializedName("CreatedOn") val createdOn: String?,
        @SerializedName("WalletBalance") var walletBalance: String?,

        @SerializedName("WalletTransactionsAnnually") var walletTransactionsAnnually: List<WalletTransactionAnnually>?,
        @SerializedName("WalletTransactionsMonthly") var walletTransactionsMonthly: List<WalletTransactionMonthly>?,
        @SerializedName("WalletTransactionsWeekly") var walletTransactionsWeekly: List<WalletTransactionWeekly>?,
        @SerializedName("WalletTransactionsDaily") var walletTransactionsDaily: List<WalletTransactionDaily>?
)
