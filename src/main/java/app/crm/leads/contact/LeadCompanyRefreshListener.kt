/*
 * On a swipe-to-refresh gesture, asks the fragment's repository to fetch lead companies again.
 */
package app.crm.leads.contact

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class LeadCompanyRefreshListener(private val fragment: LeadsCompanyFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val index = LeadsCompanyFragment.DEFAULT_INDEX
        fragment.viewModel.repository.fetchLeadCompanies()
    }
}
