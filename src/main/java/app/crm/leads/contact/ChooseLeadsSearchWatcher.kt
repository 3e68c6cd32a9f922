/*
 * Re-runs ChooseLeadsActivity.filterContacts on every change to the watched text. The before and
 * after hooks do nothing, so filtering happens once per edit.
 */
package app.crm.leads.contact

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bossemployee.module.crm.leadsbook.ChooseLeadsActivity

class ChooseLeadsSearchWatcher(private val activity: ChooseLeadsActivity) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        activity.filterContacts()
    }

    override fun afterTextChanged(p0: Editable?) {
    }
}
