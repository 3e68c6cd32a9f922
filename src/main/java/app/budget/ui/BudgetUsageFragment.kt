/*
 * Shows the budget usages for the status passed as the "STATUS" argument, loaded from the view
 * model's repository when the view is created. A search action in the options menu rebuilds the
 * list adapter from the full list or a filtered copy when a query is submitted. Tapping a card
 * opens the detail screen with the usage serialized to JSON. Scrolling reports its direction to a
 * listener the host must assign before the list can scroll.
 */
package app.budget.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.budget.category.BudgetUsageCardAdapter
import app.budget.listener.OnToggleListener
import app.budget.viewmodel.BudgetCategoryViewModel
import app.ext.formatDayMonthYear
import app.ext.setGone
import app.ext.setVisible
import com.google.gson.Gson
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetUsage
import co.evnero.bossemployee.module.budget.BudgetUsageDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class BudgetUsageFragment : Fragment() {
	/**
	 * Assigned only when there are usages at creation or after a search submit, so it is not read
	 * before one of those runs.
	 */
	private lateinit var adapter : BudgetUsageCardAdapter
	lateinit var listener : OnToggleListener
	private val viewModel : BudgetCategoryViewModel by viewModel()

	private lateinit var status : String

	/**
	 * Holds the full, unfiltered list; search never changes it, so clearing the query restores
	 * every item.
	 */
	private var usages : MutableList<BudgetUsage> = mutableListOf()

	private val gson = Gson()

	override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
		return inflater.inflate(R.layout.budget_usage_fragment, container, false)
	}

	fun createAdapter(usages : MutableList<BudgetUsage>) : BudgetUsageCardAdapter {
		return BudgetUsageCardAdapter(usages) { budgetUsage ->
			startActivity(Intent(context, BudgetUsageDetailActivity::class.java).apply {
				this.putExtra("BUDGET_USAGE", gson.toJson(budgetUsage))
			})
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onPrepareOptionsMenu(menu : Menu) {
		// The menu is inflated only if the search item is missing, so repeated preparation does
		// not add a second search item.
		if (menu.findItem(R.id.itemSearch) == null) requireActivity().menuInflater.inflate(R.menu.menu_search, menu)
		val searchItem : MenuItem = menu.findItem(R.id.itemSearch)
		val searchView : SearchView = searchItem.actionView as SearchView
		searchView.queryHint = getString(R.string.search)
		searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query : String?) : Boolean {
				if (activity == null) {
					return false
				}
				// Filtering runs only on submit, since the text-change callback returns true
				// without doing anything.
				adapter = if (query.isNullOrEmpty()) {
					createAdapter(usages)
				} else {
					// Keep only the usages that have a field containing the query
					val filteredUsages = ArrayList(usages)
					usages.forEach { usage ->
						if (usage.employeeName!!.lowercase().contains(query.lowercase()) ||
							usage.budgetInfo?.budgetName!!.lowercase().contains(query.lowercase()) ||
							usage.forDate?.let { it.formatDayMonthYear() }!!.lowercase().contains(query.lowercase()) ||
							usage.budgetAmount!!.lowercase().contains(query.lowercase()) ||
							(usage.description ?: "").lowercase().contains(query.lowercase())) {
						} else {
							filteredUsages.remove(usage)
						}
					}
					createAdapter(filteredUsages)
				}

				requireView().findViewById<RecyclerView>(R.id.budgetRv).adapter = adapter

				requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).run {
					// The empty image appears whenever the new adapter has no items, such as when
					// no usage matches.
					visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
				}
				// Returning false lets the SearchView carry out its default submit handling after
				// the list is replaced.
				return false
			}

			override fun onQueryTextChange(newText : String?) : Boolean {
				return true
			}
		})
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		status = arguments?.getString("STATUS")!!
		// A copy is kept as a mutable list, so the search filter can copy and trim it without
		// changing the repository's list.
		usages = viewModel.repository.getBudgetUsage(status).toMutableList()
		setHasOptionsMenu(true)
		view.findViewById<RecyclerView>(R.id.budgetRv).addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

		if (usages.isNotEmpty()) {
			adapter = createAdapter(usages)
			view.findViewById<RelativeLayout>(R.id.emptyImageLayout).setGone()
			view.findViewById<RecyclerView>(R.id.budgetRv).adapter = adapter
		} else {
			// With no usages, no adapter is set on the list until a search is submitted.
			view.findViewById<RelativeLayout>(R.id.emptyImageLayout).setVisible()
		}

		view.findViewById<RecyclerView>(R.id.budgetRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView : RecyclerView, dx : Int, dy : Int) {
				super.onScrolled(recyclerView, dx, dy)
				// True is sent when dy is zero or negative (scrolling up or not moving
				// vertically), and false when scrolling down.
				listener.onToggled(dy <= 0)
			}
		})
	}
}
