/*
 * Only afterTextChanged acts, so the dialog's check runs once per edit, after the text is final;
 * the other two callbacks are empty.
 */
package app.cashflow.mutation

import android.text.Editable
import android.text.TextWatcher

/**
 * Re-checks the save button whenever the transfer amount changes.
 */
class AmountTextWatcher(private val dialog: MutationDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        dialog.updateSaveButton()
    }
}
