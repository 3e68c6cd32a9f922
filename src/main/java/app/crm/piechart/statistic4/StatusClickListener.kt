/*
 * Callback that receives the LeadStatusStatistic of a tapped row in StatusAdapter.
 */
package app.crm.piechart.statistic4

import co.evnero.bossemployee.data.response.LeadStatusStatistic

interface StatusClickListener {

    fun onStatusClick(statistic: LeadStatusStatistic)

}
