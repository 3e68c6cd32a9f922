/*
 * Lists the three lead broadcast filters: all, lead contacts or company contacts.
 */
package co.evnero.bossemployee.helper.enums

enum class LeadBroadcastFilter {
    ALL, LEAD_CONTACT, COMPANY_CONTACT
}
