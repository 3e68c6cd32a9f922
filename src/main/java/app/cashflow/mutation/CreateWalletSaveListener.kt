/*
 * First step of creating a wallet: a blank or whitespace-only name shows a toast; otherwise the
 * page switches from the name form to the balance form.
 */
package app.cashflow.mutation

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R

class CreateWalletSaveListener(val adapter: WalletPagerAdapter, val view: View) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (view.findViewById<EditText>(R.id.walletNameFieldEt).text.toString().trim().isBlank()) {
            Toast.makeText(adapter.context, R.string.please_fill_in_the_wallet_name, Toast.LENGTH_SHORT).show()
        } else {
            view.findViewById<ConstraintLayout>(R.id.createWalletLayout).setGone()
            view.findViewById<ConstraintLayout>(R.id.createWalletBalanceLayout).setVisible()
            // The balance starts at 0; the name is not read here and stays in its field.
            view.findViewById<EditText>(R.id.walletBalanceFieldEt).setText("0")
        }
    }

}
