/*
 * Answers a deal-delete prompt: onPositive does nothing, while onNegative shows the loading
 * overlay and asks the repository to delete this deal.
 */
package app.crm.leaddeals

import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.data.response.LeadDeals
import kotlinx.android.synthetic.main.fragment_lead_deals.*

class LeadDealsDeleteCallback(private val fragment: LeadDealsFragment, private val deal: LeadDeals):
    DualActionListener {
        //Tidak ada yang dilakukan
        override fun onPositive() { }

        //Deal akan didelete
        override fun onNegative() {
            fragment.loadingRl.setVisible()

            // Throws if leadNo or dealNo is null.
            fragment.crmDealViewModel.repository.deleteLeadDeal(deal.leadNo!!, deal.dealNo!!)
        }
}
