/*
 * Orders leads by leadName, ignoring case; a null lead or null name throws a NullPointerException.
 */
package app.crm.lead.list

import co.evnero.bossemployee.data.response.Leads

class LeadNameComparator : Comparator<Leads>{
    override fun compare(t: Leads?, t1: Leads?): Int {
        return t!!.leadName!!.compareTo(t1!!.leadName!!, true)
    }

    companion object {
        val COMPARATOR = LeadNameComparator()
    }
}
