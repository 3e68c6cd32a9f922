/*
 * Shows the CRM leads as a searchable contact list that can be refreshed by swiping. On start it
 * takes the leads cached in the view-model's repository and sorts them by name. It then attaches a
 * result observer, a refresh listener and a search watcher, and these write back into its public
 * leads and adapter fields. refreshList turns the current leads into a fresh adapter or, when
 * there are none, shows the empty-state image.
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
import app.leads.adapters.LeadAdapter
import app.leads.viewmodels.LeadCountsViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadsContactFragment : Fragment() {
    val viewModel: LeadCountsViewModel by viewModel()
    /**
     * Working copy that LeadListObserver replaces and LeadSearchWatcher reads as its unfiltered
     * source.
     */
    var leads = ArrayList<Leads>()
    /**
     * Assigned only by refreshList when leads is non-empty, or by the search watcher.
     */
    lateinit var adapter: LeadAdapter

    companion object {
        const val INITIAL_STATE = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_leads_contact,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The repository's cached lead list must be non-null here, or the non-null assertion
        // throws.
        leads = ArrayList(viewModel.repository.crmData?.leadList!!)
        leads.sortWith(LeadNameComparator)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // its requireView calls run only while a view exists.
        viewModel.data.value.observe(viewLifecycleOwner, LeadListObserver(this))
        requireView().findViewById<RecyclerView>(R.id.leadsContactRv)
            .addItemDecoration(DividerItemDecoration(requireContext(), 1))
        requireView().findViewById<SwipeRefreshLayout>(R.id.leadsContactRefreshSrl)
            .setOnRefreshListener(
                ContactRefreshListener(this)
            )

        requireView()
            .findViewById<XEditText>(R.id.leadsContactSearchXet)
            .addTextChangedListener(LeadSearchWatcher(this))
        refreshList()
    }

    fun refreshList(){
        if (leads.isEmpty()){
            requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.leadsContactRv).visibility = View.GONE
        }
        else {
            adapter = LeadAdapter(requireContext(), leads, LeadClickAdapter(this))
            requireView().findViewById<RecyclerView>(R.id.leadsContactRv).adapter = adapter
            requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.leadsContactRv).visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
