/*
 * Forwards a tap to the adapter's listener with the source statistic captured when the row was
 * bound.
 */
package app.crm.piechart.statistic4

import android.view.View
import co.evnero.bossemployee.data.response.LeadSourceStatistic

class SourceItemClickListener(
    private val adapter: SourceAdapter,
    private val statistic: LeadSourceStatistic
): View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onSourceClick(statistic)
    }
}
