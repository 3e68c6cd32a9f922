/*
 * Callback that receives the LeadIndustryStatistic of a tapped row in IndustryAdapter.
 */
package app.crm.piechart.statistic4

import co.evnero.bossemployee.data.response.LeadIndustryStatistic

interface IndustryClickListener {

    fun onIndustryClick(statistic: LeadIndustryStatistic)

}
