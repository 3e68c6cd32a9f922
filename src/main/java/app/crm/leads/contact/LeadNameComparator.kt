/*
 * Orders leads by name, ignoring case; both leads and their names must be non-null.
 */
package app.crm.leads.contact

import co.evnero.bossemployee.data.response.Leads

object LeadNameComparator : Comparator<Leads> {
    override fun compare(o1: Leads?, o2: Leads?): Int {
        return o1!!.leadName!!.compareTo(o2!!.leadName!!, true)
    }
}
