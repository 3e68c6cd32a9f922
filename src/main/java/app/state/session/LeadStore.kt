/*
 * Caches lead data: a get and set pair for lead industries and a save call for a lead list.
 */
package app.state.session

import co.evnero.bossemployee.data.response.LeadIndustry
import co.evnero.bossemployee.data.response.LeadList

interface LeadStore {
    fun getLeadIndustries(): List<LeadIndustry>?
    fun setLeadIndustries(list: List<LeadIndustry>?)
    fun saveLeadList(list: LeadList?)
}
