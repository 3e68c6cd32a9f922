/*
 * Forwards each check change of the date filter switch to the activity's setDateFilterEnabled,
 * passing the new state unchanged.
 */
package app.crm.leadfilter.ui

import android.widget.CompoundButton
import co.evnero.bossemployee.module.crm.leadlist.filter.FilterLeadDateActivity

class LeadDateToggleListener(private val activity: FilterLeadDateActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.setDateFilterEnabled(isChecked)
    }
}
