/*
 * Forwards a click on a bound deal row to the adapter's listener as onDealSelected with that deal.
 */
package app.crm.leaddeals

import android.view.View
import co.evnero.bossemployee.data.response.LeadDeals

class LeadDealClickListener(private val adapter: LeadDealsAdapter, private val deals: LeadDeals): View.OnClickListener {
    override fun onClick(view: View?) {
        //Panggil fungsi dari kelas LeadDealsItemListener
        adapter.listener.onDealSelected(deals)
    }
}
