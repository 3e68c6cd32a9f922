/*
 * Writes the date picked in the dialog into the activity's calendar and shows it in the date
 * field, formatted with the activity's dateFormat.
 */
package app.cashflow.transaction

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity

class TransactionDateSetListener(private val activity: CashFlowTransactionActivity) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based, as Calendar.set expects, so it is passed on unchanged.
        activity.calendar.set(year, monthOfYear, dayOfMonth)
        activity.findViewById<TextView>(R.id.transactionDateTv).text = activity.dateFormat.format(activity.calendar.time)
    }

}
