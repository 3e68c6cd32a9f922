/*
 * Forms the middle level of that nesting: one wallet's number and name, with the
 * CashFlowTransaction entries listed under it.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class CashFlowTransactionListWallets(
        @SerializedName("CashFlowWalletNo")
        val cashFlowWalletNo: String,

        @SerializedName("WalletName")
        val walletName: String,

        @SerializedName("Transactions")
        val transactions: List<CashFlowTransaction>
)
