/*
 * Saves a new wallet name: a blank name shows a toast; otherwise the wallet's number, the trimmed
 * name and its unchanged background number go to the listener's transfer call.
 */
package app.cashflow.mutation

import android.view.View
import android.widget.EditText
import android.widget.Toast
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowDashboard

class RenameWalletSaveListener(
    val adapter: WalletPagerAdapter,
    val view: View,
    val dashboard: CashFlowDashboard
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (view.findViewById<EditText>(R.id.walletRenameFieldEt).text.toString().trim().isBlank()) {
            Toast.makeText(adapter.context, R.string.please_fill_in_the_wallet_name, Toast.LENGTH_SHORT).show()
        } else {
            // The field is read and trimmed again, so "  Cash " is sent as "Cash".
            adapter.listener.transfer(
                dashboard.cashFlowWalletNo,
                view.findViewById<EditText>(R.id.walletRenameFieldEt).text.toString().trim(),
                dashboard.cashFlowWalletBackgroundNo
            )
        }
    }

}
