/*
 * Spinner adapter over dashboard wallets that shows each wallet's name in the closed view and in
 * the drop-down, with black text in the closed view.
 */
package app.cashflow.mutation

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.evnero.bossemployee.data.response.CashFlowDashboard

class WalletSpinnerAdapter(
    context: Context,
    resourceId: Int,
    val wallets: List<CashFlowDashboard>
) : ArrayAdapter<CashFlowDashboard>(context, resourceId, wallets) {

    /**
     * The count and the items come from wallets, the same list handed to ArrayAdapter, so both
     * views index it by position.
     */
    override fun getCount(): Int = wallets.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = wallets[position].walletName }

    /**
     * Returns non-null and throws for a position outside wallets.
     */
    override fun getItem(position: Int): CashFlowDashboard = wallets[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply {
            setTextColor(Color.BLACK)
            text = wallets[position].walletName
        }

}
