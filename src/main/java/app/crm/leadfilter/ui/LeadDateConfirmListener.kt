/*
 * Confirms the lead date filter. It reads the toolbar switch, clears both dates when the switch is
 * off, and returns fromDate and toDate as result extras before closing.
 */
package app.crm.leadfilter.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leadlist.filter.FilterLeadDateActivity
import com.google.android.material.switchmaterial.SwitchMaterial

class LeadDateConfirmListener(private val activity: FilterLeadDateActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The switch state is read from the view at tap time rather than from a stored field.
        val isSwitchOn = activity.findViewById<SwitchMaterial>(R.id.toolbarSwitch).isChecked
        // With the switch off, no date range is returned
        if (!isSwitchOn) {
            activity.fromDate = null
            activity.toDate = null
        }
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("fromDate", activity.fromDate)
            putExtra("toDate", activity.toDate)
        })
        activity.finish()
    }
}
