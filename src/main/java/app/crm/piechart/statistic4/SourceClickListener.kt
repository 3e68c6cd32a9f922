/*
 * Callback that receives the LeadSourceStatistic of a tapped row in SourceAdapter.
 */
package app.crm.piechart.statistic4

import co.evnero.bossemployee.data.response.LeadSourceStatistic

interface SourceClickListener {
    fun onSourceClick(statistic: LeadSourceStatistic)
}
