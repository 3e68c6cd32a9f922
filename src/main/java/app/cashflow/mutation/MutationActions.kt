/*
 * Declares the actions a wallet transfer screen supports, from picking the target wallet and
 * amount to showing loading and sending the transfer.
 */
package app.cashflow.mutation

import co.evnero.bossemployee.data.response.CashFlowDashboard
import java.math.BigDecimal

interface MutationActions {

    fun dismiss()

    fun selectWallet(wallet: CashFlowDashboard)

    fun addAmount(type: String, toMax: String, value: BigDecimal)

    fun hideLoading()

    fun showLoading()

    fun setWalletNo(walletNo: String)

    fun transfer(wallet: String, toWallet: String, amount: String)

}
