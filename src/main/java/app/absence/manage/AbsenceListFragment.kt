/*
 * Shows the absences for one request status in a RecyclerView, or an empty-state image when there
 * are none. onActivityCreated reads the status argument, loads the list from the shared view model
 * and wires the adapter, the click handler and the scroll listener. onActivityResult reloads the
 * cached list when the detail screen returns RESULT_OK under request code 1. onPrepareOptionsMenu
 * adds a search view whose submit builds a new adapter from a filtered copy of the cached list.
 * The host must set listener before the list scrolls, and gson is read by AbsenceItemClickHandler.
 */
package app.absence.manage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.absence.callback2.BooleanCallback
import app.absence.list.AbsenceAdapter
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Absence
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class AbsenceListFragment : Fragment() {

    /**
     * The view model is resolved through AbsenceViewModelInit on first access, with no
     * synchronization, so that first access must happen on a single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, AbsenceViewModelInit(this))
    /**
     * Read by AbsenceScrollListener on every scroll; if it is not assigned first, the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: BooleanCallback
    var gson = Gson()
    /**
     * Assigned only when the loaded list is non-empty, or when a search is submitted.
     */
    private lateinit var adapter: AbsenceAdapter
    /**
     * The unfiltered list; search builds filtered copies and leaves this list unchanged.
     */
    private var absences: List<Absence> = ArrayList()
    private lateinit var requestStatusID: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)
        // The argument is required: if it is missing, the non-null assertion throws.
        requestStatusID = arguments?.getString("requestStatusID")!!

        // A null result leaves the list empty, so the empty image is shown. Null entries are
        // dropped from a non-null result.
        if (viewModel.getAbsencesByStatus(requestStatusID) != null) {
            absences = viewModel.getAbsencesByStatus(requestStatusID)!!.filterNotNull()
        }

        if (absences.isEmpty()) {
            val emptyImageLayout: RelativeLayout  = requireView().findViewById(R.id.emptyImageLayout)
            emptyImageLayout.visibility = View.VISIBLE
        }
        else {
            adapter = AbsenceAdapter(absences, AbsenceItemClickHandler(this))

            val mRecyclerView: RecyclerView = requireView().findViewById(R.id.absenceRv)
            mRecyclerView.adapter = adapter

            mRecyclerView.addOnScrollListener(AbsenceScrollListener(this))

            val emptyImageLayout: RelativeLayout = requireView().findViewById(R.id.emptyImageLayout)
            emptyImageLayout.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the cached list is refreshed here; the adapter shows it after the next
                // search submit.
                if (viewModel.getAbsencesByStatus(requestStatusID) != null) {
                    absences = viewModel.getAbsencesByStatus(requestStatusID)!!.filterNotNull()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.absence_list_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        val menuInflater = requireActivity().menuInflater
        // onPrepareOptionsMenu runs each time the menu is prepared, so inflating only when the
        // item is missing avoids duplicate search items.
        if (menu.findItem(R.id.itemSearch) == null) {
            menuInflater.inflate(R.menu.menu_search, menu)
        }

        val itemSearch = menu.findItem(R.id.itemSearch)
        itemSearch.isVisible = true

        val searchView = itemSearch.actionView as SearchView
        searchView.queryHint = getString(R.string.search)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            @SuppressLint("DefaultLocale")
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null context means the fragment is detached, so no views are touched.
                if (context == null) {
                    return false
                }

                // A blank query restores the full list.
                if (query.isNullOrBlank()) {
                    adapter = AbsenceAdapter(absences, AbsenceItemClickHandler(this@AbsenceListFragment))
                }
                else {
                    // The loop iterates the original list and removes from this copy, so removing
                    // does not disturb the iteration.
                    val newData = ArrayList(absences)
                    val locale = Locale.US

                    // Keep only absences whose name, reason, date, period or description contain the query
                    for (absence in absences) {
                        // Server dates in yyyy-MM-dd form become "dd MMM yyyy". Using the US
                        // locale keeps month abbreviations in English for matching.
                        val fromDateFormat = SimpleDateFormat("dd MMM yyyy", locale).format(
                            SimpleDateFormat("yyyy-MM-dd", locale).parse(absence.fromDate!!)
                        )
                        val toDateFormat = SimpleDateFormat("dd MMM yyyy", locale).format(
                            SimpleDateFormat("yyyy-MM-dd", locale).parse(absence.toDate!!)
                        )

                        val fromTime = absence.fromTime!!.substring(0, 5)
                        val toTime = absence.toTime!!.substring(0, 5)
                        // Only fromTime is checked: "00:00:00" omits times, otherwise each date
                        // gets its time, e.g. "08:30:00" shows as "(08:30)".
                        val time = if (absence.fromTime == "00:00:00")
                            "$fromDateFormat - $toDateFormat"
                        else
                            "$fromDateFormat ($fromTime) - $toDateFormat ($toTime)"

                        // The query and every field are lowercased with the same default locale,
                        // so matching ignores case.
                        val searchKey = query.lowercase(Locale.getDefault())

                        var searchResult = false

                        // Each check runs only until one field matches. Name, reason and dates are
                        // asserted non-null, so a null value there throws, while a null
                        // description is treated as empty.
                        if (!searchResult) searchResult = absence.employeeName!!.lowercase(Locale.getDefault()).contains(searchKey)
                        if (!searchResult) searchResult = absence.absenceReasonName!!.lowercase(Locale.getDefault()).contains(searchKey)
                        if (!searchResult) searchResult = absence.fromDate!!.formatDayMonthYear().lowercase(Locale.getDefault()).contains(searchKey)
                        if (!searchResult) searchResult = time.lowercase(Locale.getDefault()).contains(searchKey)
                        if (!searchResult) searchResult = absence.description.orEmpty().lowercase(Locale.getDefault()).contains(searchKey)

                        if (!searchResult) {
                            // Removes the first element equal to this absence from the copy.
                            newData.remove(absence)
                        }
                    }

                    adapter = AbsenceAdapter(newData, AbsenceItemClickHandler(this@AbsenceListFragment))
                }

                val mRecyclerView: RecyclerView = requireView().findViewById(R.id.absenceRv)
                mRecyclerView.adapter = adapter

                val emptyImageLayout: RelativeLayout = requireView().findViewById(R.id.emptyImageLayout)
                emptyImageLayout.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE

                // Returning false lets the SearchView also run its default submit action.
                return false
            }

            // Typing does not filter; only submit does.
            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })
    }
}
