/*
 * Forwards a tap to the adapter's listener with the status statistic captured when the row was
 * bound.
 */
package app.crm.piechart.statistic4

import android.view.View
import co.evnero.bossemployee.data.response.LeadStatusStatistic

class StatusItemClickListener(
    private val adapter: StatusAdapter,
    private val statistic: LeadStatusStatistic
): View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onStatusClick(statistic)
    }

}
