/*
 * Only afterTextChanged acts: it calls the companion's updateSaveButton extension on the activity,
 * so the button is re-checked once per edit after the text is final. The same check is shared with
 * the description watcher.
 */
package app.cashflow.transaction

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity.Companion.updateSaveButton

/**
 * Re-checks the save button whenever the amount text changes.
 */
class AmountTextWatcher(private val activity: CashFlowTransactionActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.updateSaveButton()
    }
}
