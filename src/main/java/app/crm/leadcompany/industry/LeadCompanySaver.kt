package app.crm.leadcompany.industry

import android.widget.RelativeLayout
import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leadcompany.manage.ManageLeadCompanyActivity

/**************************************************************************************************
LeadCompanySaver
1. Listener in Manage Lead Company screen that shows loading and sends the lead company data to
the repository.
 *************************************************************************************************/
class LeadCompanySaver
    (val activity: ManageLeadCompanyActivity,
     val leadCompanyName: String,
     val field2: String?,
     val field3: String?,
     val field4: String?,
     val field5: String?,
     val field6: String?,
     val field7: String?,
     val field8: String?,
     val field9: String?,
     val field10: String?,
     val field11: String?,
     val field12: String?,
     val field13: String?,
     val field14: String?,
     val field15: String?,
     val field16: String?,
     val field17: String?,
     val field18: String?,
     val field19: String?,
     val field20: String?,
     val field21: String?,
     val field22: String?,
     val field23: String?)
    : DualActionListener {
    override fun onPositive() {
    }

    // The loading overlay appears before the arguments are evaluated, so a null leadCompany or
    // leadCompanyNo throws with the overlay already shown. Arguments are positional: field2 to
    // field23 must stay in the order editLeadCompany takes them. Only this callback sends data;
    // onPositive does nothing.
    override fun onNegative() {
        // Show Loading
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        // Send the lead company data to the repository
        activity.viewModel.crmRepository.editLeadCompany(
            activity.leadCompany!!.leadCompanyNo!!,
            leadCompanyName,
            field2,
            field3,
            field4,
            field5,
            field6,
            field7,
            field8,
            field9,
            field10,
            field11,
            field12,
            field13,
            field14,
            field15,
            field16,
            field17,
            field18,
            field19,
            field20,
            field21,
            field22,
            field23
        )
    }
}
