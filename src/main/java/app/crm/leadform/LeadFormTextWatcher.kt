/*
 * Enables ManageLeadActivity's toolbar save button only while the lead name and title fields hold
 * non-blank text and a lead status, source, employee and company are all selected. The check runs
 * again on each text change of the fields it is attached to.
 */
package app.crm.leadform

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import app.ext.setDisableToolbarButton
import app.ext.setEnableToolbarButton
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity
import com.xw.repo.XEditText

class LeadFormTextWatcher(val activity: ManageLeadActivity) : TextWatcher {


    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // The views are looked up on every change. A selection made without typing does not
        // trigger this check.
        if (!activity.findViewById<XEditText>(R.id.leadNameXet).textTrimmed.isEmpty() &&
            !activity.findViewById<XEditText>(R.id.leadTitleXet).textTrimmed.isEmpty() &&
            activity.selectedLeadStatus != null &&
            activity.selectedLeadSource != null &&
            activity.selectedEmployee != null &&
            activity.selectedLeadCompany != null
        ) {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setEnableToolbarButton()
        } else {
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
        }
    }
}
