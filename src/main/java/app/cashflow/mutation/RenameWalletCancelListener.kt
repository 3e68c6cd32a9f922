/*
 * Leaves rename mode: hides the rename form, shows the wallet card again and calls showLoading,
 * undoing the hideLoading call made when rename opened.
 */
package app.cashflow.mutation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R

class RenameWalletCancelListener(
    val adapter: WalletPagerAdapter,
    val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.showLoading()
        view.findViewById<ConstraintLayout>(R.id.renameWalletLayout).setGone()
        view.findViewById<ConstraintLayout>(R.id.viewWalletLayout).setVisible()
    }

}
