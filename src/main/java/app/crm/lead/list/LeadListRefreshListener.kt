/*
 * Pull-to-refresh handler that asks the activity's view model repository to fetch leads again; it
 * changes no views itself.
 */
package app.crm.lead.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.crm.leadlist.LeadListActivity

class LeadListRefreshListener(private val activity: LeadListActivity): SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        activity.apply {
            viewModel.crmRepository.fetchLeads()
        }
    }
}
