/*
 * Keeps the toolbar save button in step with the lead company name field: after each edit the
 * button is enabled when the field is not blank and disabled when it is. Only onTextChanged acts;
 * the other two callbacks are empty.
 */
package app.crm.leadcompany.industry

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import app.ext.setDisableToolbarButton
import app.ext.setEnableToolbarButton
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leadcompany.manage.ManageLeadCompanyActivity
import com.xw.repo.XEditText

/**************************************************************************************************
LeadCompanyNameWatcher
1. Enables the save button only while the lead company name is filled in
 *************************************************************************************************/
class LeadCompanyNameWatcher (val activity: ManageLeadCompanyActivity) : TextWatcher{
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // The text argument is ignored and the field is read again from the activity, so the check
        // sees the field's whole current content.
        if (!AppUiUtils.isEditTextBlank(activity.findViewById<XEditText>(R.id.leadCompanyNameXet),
                "leadCompanyNameXet",
                "leadCompanyNameXet.textTrimmed")){

            // Unlock save button
            activity.findViewById<Button>(R.id.toolbarSaveBt).setEnableToolbarButton()
        }else{
            // Lock save button
            activity.findViewById<Button>(R.id.toolbarSaveBt).setDisableToolbarButton()
        }
    }

}
