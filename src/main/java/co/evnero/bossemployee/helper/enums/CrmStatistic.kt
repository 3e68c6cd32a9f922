/*
 * Names the CRM lead statistics; its entries carry no value, only a name and an ordinal.
 */
package co.evnero.bossemployee.helper.enums

enum class CrmStatistic {
    LEADS_CREATED,
    LEADS_GROWTH,
    LEAD_SOURCE,
    LEAD_STATUS,
    LEAD_INDUSTRY,
    LEADS_YEARLY_CREATED,
    LEADS_STATUS_CHANGE
}
