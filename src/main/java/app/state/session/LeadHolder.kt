/*
 * Keeps the lead industry list in memory for the LeadStore contract, returning the stored
 * reference as given, including null.
 */
package app.state.session

import co.evnero.bossemployee.data.response.LeadIndustry
import co.evnero.bossemployee.data.response.LeadList

class LeadHolder : LeadStore {

    private var leadIndustries: List<LeadIndustry>? = null

    override fun getLeadIndustries(): List<LeadIndustry>? = leadIndustries

    override fun setLeadIndustries(list: List<LeadIndustry>?) {
        leadIndustries = list
    }

    override fun saveLeadList(list: LeadList?) {

    }

}
