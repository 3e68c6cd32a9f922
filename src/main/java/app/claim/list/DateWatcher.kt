/*
 * Calls ClaimManageActivity.updateSaveButton on each text change of its field, so the save
 * button's state follows every edit.
 */
package app.claim.list

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bossemployee.module.claim.ClaimManageActivity

/**
 * Re-checks the save button whenever the field changes.
 */
class DateWatcher(private val activity: ClaimManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        ClaimManageActivity.updateSaveButton(activity)
    }

    override fun afterTextChanged(s: Editable?) {}
}
