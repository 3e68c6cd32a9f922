/*
 * Callback that is given the LeadDeals item that has been selected.
 */
package app.crm.listener

import co.evnero.bossemployee.data.response.LeadDeals

interface DealSelectListener {
    fun onDealSelected(deal: LeadDeals)
}
