/*
 * Shows the leads for one pager tab and lets the user search them. The arguments carry the whole
 * LeadList as JSON plus the tab position; onActivityCreated decodes them, keeps the leads that
 * belong to the tab's status, and either attaches a LeadAdapter wired to LeadActionListener or
 * shows the empty image. The options menu adds a search view whose submit builds a new adapter
 * over the matching leads. Search never changes the leads field, so a blank submit brings back the
 * full tab.
 */
package app.crm.lead.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import crm.viewmodel.CrmViewModel
import app.crm.lead.ui.LeadAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class LeadListFragment : Fragment() {

    /**
     * Set from the arguments in onActivityCreated and read only there.
     */
    private lateinit var leadList: LeadList
    private var tabPosition: Int = 0
    /**
     * Assigned in onActivityCreated only when the tab has leads; otherwise it is first assigned on
     * a search submit.
     */
    private lateinit var adapter: LeadAdapter
    /**
     * Holds the tab's leads, filled once in onActivityCreated; search copies from it rather than
     * removing from it.
     */
    private val leads: ArrayList<Leads> = ArrayList()
    /**
     * Public so LeadActionListener can reach crmRepository for reloads and deletes.
     */
    val viewModel: CrmViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lead_list,
            container,
            false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        leadList = Gson().fromJson(arguments?.getString("leadList"), LeadList::class.java)
        tabPosition = arguments?.getInt("tabPosition") ?: 0
        setHasOptionsMenu(true)

        // A status number of "-1" marks the tab that shows leads of every status
        val statusNo = leadList.leadStatus!![tabPosition].leadStatusNo
        leadList.leads!!.forEach {
            if ((statusNo == "-1") || (statusNo == it.leadStatusNo))
                leads.add(it)
        }

        // No RecyclerView adapter is set in this branch; only the empty image is shown.
        if (leads.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.leadListRv).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.VISIBLE
        } else {
            adapter = LeadAdapter(requireContext(), leads, LeadActionListener(this@LeadListFragment))
            requireView().findViewById<RecyclerView>(R.id.leadListRv).adapter = adapter

            requireView().findViewById<RecyclerView>(R.id.leadListRv).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.GONE
        }
    }

    /**
     * This callback can run several times, so the menu is inflated only when the search item is
     * absent, which keeps it from being added twice.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (menu.findItem(R.id.itemSearch) == null)
            requireActivity().menuInflater.inflate(R.menu.menu_lead_list, menu)

        val search = menu.findItem(R.id.itemSearch)
        search.isVisible = true
        val searchView = search.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A detached fragment has no context, so the submit is ignored.
                if (context == null)
                    return false
                // A blank or null query rebuilds the adapter over every lead in the tab.
                if (query.isNullOrBlank())
                    adapter = LeadAdapter(requireContext(), leads, LeadActionListener(this@LeadListFragment))
                else {
                    // Starts from a copy of all leads and removes non-matches; e.g. query "Acme"
                    // keeps a lead whose company is "ACME Ltd" even if its name and title don't
                    // match.
                    val displayedLeads = ArrayList<Leads>(leads)
                    leads.forEach {
                        // Name, title and company are force-unwrapped, and a later field is read
                        // only when the earlier ones don't match.
                        if (!(it.leadName!!.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                                    it.title!!.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                                    it.leadCompany!!.leadCompanyName.lowercase(Locale.ROOT)
                                        .contains(query.lowercase(Locale.ROOT))))
                            displayedLeads.remove(it)
                    }

                    adapter = LeadAdapter(requireContext(),
                        displayedLeads,
                        LeadActionListener(this@LeadListFragment))
                }

                requireView().findViewById<RecyclerView>(R.id.leadListRv).adapter = adapter
                // Only the empty image is toggled here, so a tab that started empty keeps its
                // RecyclerView hidden even when matches exist.
                requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility =
                    if (adapter.itemCount == 0) View.VISIBLE else View.GONE

                // Returning false lets SearchView carry out its default submit behaviour.
                return false
            }

            // Returning true claims each text change without filtering, so the list changes only
            // on submit.
            override fun onQueryTextChange(query: String?): Boolean {
                return true
            }
        })
    }
}
