/*
 * Adapts a status click for one employee row: it drops the incoming details and passes the row's
 * own details, with the status, to the outer adapter's listener.
 */
package app.crm.statistic.linechart

import co.evnero.bossemployee.data.response.LeadStatisticDetails
import co.evnero.bossemployee.data.response.LeadStatisticDetailsLeadlist

class LeadStatisticItemListener(
		private val adapter: LeadStatisticAdapter,
		private val details: LeadStatisticDetails
) : LeadSelectionListener {
	override fun onLeadSelected(leadStatisticDetails: LeadStatisticDetails?, leadList: LeadStatisticDetailsLeadlist) {
		adapter.listener.onLeadSelected(details, leadList)
	}
}
