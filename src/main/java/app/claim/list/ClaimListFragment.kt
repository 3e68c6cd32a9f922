/*
 * Shows the claims of one status taken from the repository, lets the user filter them through a
 * search box in the options menu, and opens a detail screen when a claim is tapped.
 * onActivityCreated reads the required "requestStatusID" argument and loads the matching claims.
 * It then either shows the empty image or installs a ClaimAdapter wired to ClaimClickHandler and
 * ClaimScrollListener. Each search submission builds a new adapter from the held claims list.
 * onActivityResult refreshes that list when request code 1 returns RESULT_OK. The helper classes
 * read gson and listener from the fragment, so listener must be assigned before scrolling starts.
 */
package app.claim.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import app.claim.callback.OnLoadStateListener
import app.claim.list2.ClaimAdapter
import app.claim.viewmodel.ClaimRepositoryViewModel
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Claim
import com.google.gson.Gson
import kotlinx.android.synthetic.main.claim_list_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class ClaimListFragment : Fragment()
{
    private val viewModel: ClaimRepositoryViewModel by viewModel()

    /**
     * Set once from the arguments in onActivityCreated, and reused by onActivityResult to reload
     * the same status.
     */
    lateinit var requestStatusID : String
    /**
     * Source list for the first adapter and for every search. A search builds filtered copies and
     * leaves this list unchanged.
     */
    var claims : List<Claim> = mutableListOf()
    var gson = Gson()
    /**
     * Declared lateinit and never assigned in this class, yet ClaimScrollListener reads it on
     * every scroll event.
     */
    lateinit var listener : OnLoadStateListener
    /**
     * Assigned only when the first load is non-empty, or on a search submission.
     */
    lateinit var adapter : ClaimAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // The !! makes a missing "requestStatusID" argument throw here, so whoever creates the
        // fragment must supply it.
        requestStatusID = arguments?.getString("requestStatusID")!!

        claims = viewModel.claimRepository.getClaimsByStatus(requestStatusID)

        // When nothing loads, the recycler gets no adapter and no scroll listener, and only the
        // empty image shows.
        if (claims.isEmpty())
        {
            emptyImageLayout.visibility = View.VISIBLE
        }
        else
        {
            adapter = ClaimAdapter(
                requireContext(), claims, ClaimClickHandler(this))

            claimRv.adapter = adapter
            claimRv.addOnScrollListener(ClaimScrollListener(this))

            emptyImageLayout.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The reloaded list reaches the screen only through the next search submission, which
        // builds its adapter from claims.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
            claims = viewModel.claimRepository.getClaimsByStatus(requestStatusID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return inflater.inflate(R.layout.claim_list_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu)
    {
        // onPrepareOptionsMenu runs each time the menu is shown, so the search menu is inflated
        // only when its item is absent, which avoids adding it twice.
        if (menu.findItem(R.id.itemSearch) == null)
            requireActivity().menuInflater.inflate(R.menu.menu_search, menu)
        val menuItem: MenuItem = menu.findItem(R.id.itemSearch)
        menuItem.isVisible = true

        val searchView: SearchView = menuItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener
        {
            override fun onQueryTextSubmit(query: String?): Boolean
            {
                // If the fragment is no longer attached, returning early leaves the current
                // adapter as it is.
                if (context == null)
                {
                    return false
                }

                // A null or blank query restores the full, unfiltered list.
                adapter = if (query == null || query.isBlank())
                {
                    ClaimAdapter(requireContext(), claims,
                        ClaimClickHandler(this@ClaimListFragment))
                }
                else
                {
                    // Starts from a copy of all claims and removes each claim that matches no
                    // field. The loop walks claims rather than the copy, so removals do not
                    // disturb it. The match is a case-insensitive substring test on name, type,
                    // formatted date and description, where a null description counts as empty.
                    // The amount is tested against the lowercased query as it is. Example: the
                    // query "Taxi" becomes "taxi", which keeps a claim typed "TAXI FARE". A null
                    // name, type, amount or date throws through !!.
                    val items = ArrayList(claims)

                    for (item in claims)
                    {
                        if ((item.employeeName!!.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))) ||
                            (item.claimTypeName!!.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))) ||
                            (item.claimAmount!!.contains(query.lowercase(Locale.ROOT))) ||
                            (item.claimDate!!.formatDayMonthYear().lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))) ||
                            ((item.description ?: "").lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))))
                        {
                            //continue
                        }
                        else
                        {
                            items.remove(item)
                        }
                    }

                    ClaimAdapter(requireContext(), items, ClaimClickHandler(this@ClaimListFragment))
                }

                claimRv.adapter = adapter

                // The empty image follows the filtered count, so a query with no matches shows it.
                if (adapter.itemCount == 0)
                    emptyImageLayout.visibility = View.VISIBLE
                else
                    emptyImageLayout.visibility = View.GONE

                // Returning false lets the SearchView carry out its default submit handling after
                // the filtering.
                return false
            }

            // Typing alone filters nothing, since filtering happens only on submit. Returning true
            // marks the change as handled.
            override fun onQueryTextChange(query: String?): Boolean {
                return true
            }
        })
    }
}
