/*
 * Sends the wallet number, name and a computed position to the listener's transfer call.
 */
package app.cashflow.mutation

import android.view.View
import co.evnero.bossemployee.data.response.CashFlowDashboard
import kotlin.jvm.internal.Ref

class WalletReorderListener(
    val adapter: WalletPagerAdapter,
    val dashboard: CashFlowDashboard,
    val cols: Ref.IntRef,
    val wallets: ArrayList<*>,
    val currRow: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The position is currRow + cols * wallets.size, read at click time: row 2, cols 1 and 3
        // wallets give "5".
        adapter.listener.transfer(
            dashboard.cashFlowWalletNo,
            dashboard.walletName,
            (currRow.element + (cols.element * wallets.size)).toString()
        )
    }

}
