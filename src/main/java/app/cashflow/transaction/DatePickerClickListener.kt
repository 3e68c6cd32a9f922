/*
 * Opens the activity's date picker on click; datePickerDialog must be set first, or the !! throws.
 */
package app.cashflow.transaction

import android.view.View
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity

class DatePickerClickListener(private val activity: CashFlowTransactionActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.datePickerDialog!!.show()
    }

}
