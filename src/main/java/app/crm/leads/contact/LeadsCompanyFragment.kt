/*
 * Shows the lead companies from the view model's repository in a RecyclerView with a divider, a
 * swipe-to-refresh control and a search field. onActivityCreated copies and sorts the company
 * list, copies the counts and registers LeadCompanyObserver. It then attaches the refresh listener
 * and the search watcher and calls updateAdapter. The search watcher and updateAdapter both
 * replace adapter and read leadCompanies and leadCompanyCounts, so those lists must be filled
 * before either one runs.
 */
package app.crm.leads.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.leads.adapters.LeadCompanyAdapter
import app.leads.viewmodels.ContactsViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadCompanyCount
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadsCompanyFragment : Fragment() {

    companion object {
        /**
         * Read into a local by LeadCompanyRefreshListener.
         */
        const val DEFAULT_INDEX = 0
    }
    /**
     * Supplied lazily by Koin's viewModel delegate on first access.
     */
    val viewModel: ContactsViewModel by viewModel()
    /**
     * Assigned only by updateAdapter for a non-empty list and by LeadCompanySearchWatcher; reading
     * it before either one runs throws.
     */
    lateinit var adapter: LeadCompanyAdapter
    var leadCompanies = ArrayList<LeadCompany>()
    var leadCompanyCounts = ArrayList<LeadCompanyCount>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_leads_company, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both copies need crmData and its lists to be loaded already, or the !! throws. Copying
        // keeps sorting and filtering from touching the repository's own lists.
        leadCompanies = ArrayList(viewModel.repository.crmData?.leadCompanyList!!)
        leadCompanies.sortWith(LeadCompanyNameComparator)
        leadCompanyCounts = ArrayList(viewModel.repository.crmData?.leadCompanyCount!!)

        // Registered against viewLifecycleOwner, so the observer is tied to this view's lifetime
        // rather than the fragment's.
        viewModel.data.value.observe(viewLifecycleOwner, LeadCompanyObserver(this))

        requireView()
            .findViewById<RecyclerView>(R.id.leadsCompanyRv)
            .addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        requireView().findViewById<SwipeRefreshLayout>(R.id.leadsCompanyRefreshSrl)
            .setOnRefreshListener(LeadCompanyRefreshListener(this))

        requireView()
            .findViewById<XEditText>(R.id.leadsCompanySearchXet)
            .addTextChangedListener(LeadCompanySearchWatcher(this))

        updateAdapter()
    }

    fun updateAdapter() {
        // With no companies, adapter is left as it is and only the empty image shows.
        if (leadCompanies.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout)
                .visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.leadsCompanyRv)
                .visibility = View.GONE
        } else {
            adapter = LeadCompanyAdapter(
                requireContext(),
                leadCompanies,
                leadCompanyCounts,
                LeadCompanyClickListener(this)
            )
            requireView()
                .findViewById<RecyclerView>(R.id.leadsCompanyRv)
                .adapter = adapter
            requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout)
                .visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.leadsCompanyRv)
                .visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
