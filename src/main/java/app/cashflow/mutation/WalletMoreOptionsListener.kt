/*
 * Opens the overflow menu of a wallet card and routes the choice: delete and mutation go to the
 * adapter's listener, while rename switches the card's own view into its rename form.
 */
package app.cashflow.mutation

import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowDashboard

class WalletMoreOptionsListener(
    val adapter: WalletPagerAdapter,
    val view: View,
    val dashboard: CashFlowDashboard
) : View.OnClickListener {

    override fun onClick(v: View) {
        val popupMenu = PopupMenu(adapter.context, v)
        // Returns true for every item, marking it handled, even for ids that match no branch.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.itemDelete -> {
                    adapter.listener.selectWallet(dashboard)
                }

                R.id.itemRename -> {
                    // This hideLoading is paired with the showLoading in
                    // RenameWalletCancelListener.
                    adapter.listener.hideLoading()
                    view.findViewById<ConstraintLayout>(R.id.viewWalletLayout).setGone()
                    view.findViewById<ConstraintLayout>(R.id.renameWalletLayout).setVisible()
                    // Listeners are set each time rename is chosen, replacing earlier ones and
                    // binding this dashboard.
                    view.findViewById<Button>(R.id.renameWalletCancelBt)
                        .setOnClickListener(RenameWalletCancelListener(adapter, view))
                    view.findViewById<Button>(R.id.renameWalletSaveBt)
                        .setOnClickListener(RenameWalletSaveListener(adapter, view, dashboard))
                }

                R.id.itemWalletMutation -> {
                    // Only the wallet number is passed here, not the whole dashboard as for
                    // delete.
                    adapter.listener.setWalletNo(dashboard.cashFlowWalletNo)
                }
            }
            return@setOnMenuItemClickListener true
        }

        popupMenu.inflate(R.menu.menu_popup_cashflow_wallet)
        popupMenu.gravity = Gravity.END
        popupMenu.show()
    }

}
