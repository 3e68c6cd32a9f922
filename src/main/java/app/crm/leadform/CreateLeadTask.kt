/*
 * Captures a lead form's values and acts on them through the negative action of a
 * DualActionListener. That action shows the loading overlay and passes the values, together with
 * ids read from ManageLeadActivity, to crmRepository.editLead. The positive action does nothing.
 */
package app.crm.leadform

import android.widget.RelativeLayout
import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity

/**
 * Holds the form values captured when the confirmation is set up, and submits them as an update
 * of the lead being edited when the user confirms.
 */
class CreateLeadTask(
    private val activity: ManageLeadActivity,
    private val leadName: String,
    private val title: String,
    private val firstName: String?,
    private val lastName: String?,
    private val mobile: String?,
    private val phone: String?,
    private val email: String?,
    private val address: String?,
    private val province: String?,
    private val district: String?,
    private val postcode: String?,
    private val remarks: String?,
    private val budget: String?,
    private val status: String?,
    private val assignee: String?,
    private val company: String?,
    private val source: String?,
    private val closeDate: String?,
    private val priority: String?,
    private val product: String?,
    private val campaign: String?,
    private val notes: String?,
    private val website: String?,
    private val leadDate: String
) : DualActionListener {

    /**
     * Each !! is a precondition: leads with its leadNo, selectedLeadSource with its leadSourceNo,
     * selectedLeadCompany with its leadCompanyNo, and gender must all be set on the activity. If
     * any is missing, this throws after the overlay has already been made visible.
     */
    override fun onNegative() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()

        // Arguments are positional and most are String?, so their order must match editLead's
        // parameters exactly; a swap would still compile. The three ids come first, then the form
        // values in constructor order, with gender inserted after title.
        activity.viewModel.crmRepository.editLead(
            activity.leads!!.leadNo!!,
            activity.selectedLeadSource!!.leadSourceNo!!,
            activity.selectedLeadCompany!!.leadCompanyNo!!,
            leadName,
            title,
            activity.gender!!,
            firstName,
            lastName,
            mobile,
            phone,
            email,
            address,
            province,
            district,
            postcode,
            remarks,
            budget,
            status,
            assignee,
            company,
            source,
            closeDate,
            priority,
            product,
            campaign,
            notes,
            website,
            leadDate
        )
    }

    /**
     * Does nothing, so only the negative action submits the lead.
     */
    override fun onPositive() {
    }

}
