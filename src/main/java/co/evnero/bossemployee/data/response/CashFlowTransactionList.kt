/*
 * Groups the transactions for one date into per-wallet buckets, so the data nests as date, then
 * wallets, then transactions.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class CashFlowTransactionList(
        @SerializedName("Date")
        val date: String,

        @SerializedName("Wallets")
        val wallets: List<CashFlowTransactionListWallets>
)
