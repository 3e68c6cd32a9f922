/*
 * Callback that receives a LeadDeals item when it is to be edited or deleted.
 */
package app.crm.listener

import co.evnero.bossemployee.data.response.LeadDeals

interface DealActionListener {
    fun onDealEdit(deal: LeadDeals)
    fun onDealDelete(deal: LeadDeals)
}
