/*
 * Opens the supplied date picker only when the activity holds at least one wallet. With a null or
 * empty wallet list, it shows an error dialog asking the user to refresh and does not open the
 * picker.
 */
package app.cashflow

import android.app.DatePickerDialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.CashFlowActivity

class WalletDialogClickListener(
    private val activity: CashFlowActivity,
    private val dialog: DatePickerDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.wallets == null || activity.wallets!!.isEmpty()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(co.evnero.bossemployee.R.string.request_error)
            builder.setMessage(R.string.failed_to_load_wallet_please_refresh_and_try_again)
            builder.setPositiveButton(R.string.close, null).show()
            return
        }
        dialog.show()
    }

}
