/*
 * Swipe-to-refresh handler that asks the fragment's view-model repository to fetch leads again.
 */
package app.crm.leads.contact

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ContactRefreshListener(private val fragment: LeadsContactFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.repository.fetchLeads()
    }
}
