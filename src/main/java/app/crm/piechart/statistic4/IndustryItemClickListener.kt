/*
 * Forwards a tap to the adapter's listener with the statistic captured when the row was bound.
 */
package app.crm.piechart.statistic4

import android.view.View
import co.evnero.bossemployee.data.response.LeadIndustryStatistic

class IndustryItemClickListener(
    private val adapter: IndustryAdapter,
    private val statistic: LeadIndustryStatistic
): View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onIndustryClick(statistic)
    }

}
