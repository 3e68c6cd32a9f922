/*
 * Orders Lead objects alphabetically by leadName, ignoring letter case.
 */
package app.crm.leads.contact

import app.model.payload.Lead

object ContactNameOrderComparator : Comparator<Lead> {
    override fun compare(a: Lead, b: Lead): Int =
        a.leadName.compareTo(b.leadName, ignoreCase = true)
}
