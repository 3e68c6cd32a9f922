/*
 * Forwards a tap on a daily transaction card to the listener's onResult with the entry it was
 * built with.
 */
package app.ui.cashflow.list

import android.view.View
import app.cashflow.CashFlowActionListener
import app.model.payload.CashFlowFilter

class DailyClickListener(val listener: CashFlowActionListener, val item: CashFlowFilter) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onResult(item)
    }
}
