/*
 * Reports a tapped status chip with null details; LeadStatisticItemListener supplies the employee
 * details on the way up.
 */
package app.crm.statistic.linechart

import android.view.View
import co.evnero.bossemployee.data.response.LeadStatisticDetailsLeadlist

class LeadStatusClickListener(
		private val adapter: LeadStatusAdapter,
		private val leadStatus: LeadStatisticDetailsLeadlist
) : View.OnClickListener {
	override fun onClick(view: View) {
		adapter.listener.onLeadSelected(null, leadStatus)
	}
}
