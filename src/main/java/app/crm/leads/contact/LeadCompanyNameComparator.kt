/*
 * Orders lead companies by name, ignoring case; both arguments must be non-null, or the non-null
 * assertion throws.
 */
package app.crm.leads.contact

import co.evnero.bossemployee.data.response.LeadCompany

object LeadCompanyNameComparator : Comparator<LeadCompany> {
    override fun compare(o1: LeadCompany?, o2: LeadCompany?): Int {
        return o1!!.leadCompanyName.compareTo(o2!!.leadCompanyName, true)
    }
}
