/*
 * Callback for a tapped lead status; details arrive null from LeadStatusClickListener until
 * LeadStatisticItemListener fills them in.
 */
package app.crm.statistic.linechart

import co.evnero.bossemployee.data.response.LeadStatisticDetails
import co.evnero.bossemployee.data.response.LeadStatisticDetailsLeadlist

interface LeadSelectionListener {
	fun onLeadSelected(
			leadStatisticDetails: LeadStatisticDetails?,
			leadStatisticDetailsLeadlist: LeadStatisticDetailsLeadlist
	)
}
