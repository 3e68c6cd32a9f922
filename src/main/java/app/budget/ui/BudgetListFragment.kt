/*
 * Shows the budgets chosen by the IS_VOID argument in a RecyclerView with dividers, or an
 * empty-state image when there are none. The list is read from the view model's repository in
 * onActivityCreated and kept in budgetLists. The search action in the options menu rebuilds the
 * adapter from that kept list on each query change, so filtering never reloads data. Tapping a row
 * opens BudgetListDetailActivity with that row's budgetNo.
 */
package app.budget.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.budget.category.BudgetListAdapter
import app.budget.viewmodel.BudgetDetailViewModel
import app.ext.setGone
import app.ext.setVisible
import org.koin.androidx.viewmodel.ext.android.getViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.module.budget.BudgetListDetailActivity
import java.util.Locale

class BudgetListFragment : Fragment() {

    /**
     * Resolved through Koin on first access; NONE drops synchronization, so the first access must
     * come from a single thread, here the main thread through lifecycle callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel(clazz = BudgetDetailViewModel::class) }

    private lateinit var isVoid: String
    private var budgetLists: List<BudgetList> = mutableListOf()
    lateinit var adapter: BudgetListAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)

        // A missing IS_VOID argument throws here, so the fragment must be created with that string
        // in its arguments.
        isVoid = arguments?.getString("IS_VOID")!!

        // Read synchronously; this is the master list that both the first adapter and every search
        // filter start from.
        budgetLists = viewModel.repository.getBudgetList(isVoid)

        requireView().findViewById<RecyclerView>(R.id.budgetListRv).apply {
            val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            addItemDecoration(itemDecoration)
        }

        // adapter is assigned only in this branch; with an empty list it stays uninitialised until
        // a search query builds one.
        if (budgetLists.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).setGone()
            requireView().findViewById<RecyclerView>(R.id.budgetListRv).setVisible()
            adapter = createAdapter(budgetLists)
            requireView().findViewById<RecyclerView>(R.id.budgetListRv).adapter = adapter
        } else {
            requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).setVisible()
            requireView().findViewById<RecyclerView>(R.id.budgetListRv).setGone()
        }
    }

    /**
     * Every adapter built here gets the same click handler: the tapped BudgetList's budgetNo is
     * passed as the BUDGET_NO extra to the detail screen.
     */
    private fun createAdapter(budgetLists: List<BudgetList>): BudgetListAdapter {
        return BudgetListAdapter(budgetLists) {
            val intent = Intent(requireContext(), BudgetListDetailActivity::class.java)
            intent.putExtra("BUDGET_NO", it.budgetNo)
            startActivity(intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.budget_list_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // onPrepareOptionsMenu can run many times, so inflating only when itemSearch is absent
        // keeps duplicate search items from piling up.
        if (menu.findItem(R.id.itemSearch) == null) requireActivity().menuInflater.inflate(R.menu.menu_search, menu)

        val menuItem = menu.findItem(R.id.itemSearch)
        val searchView = menuItem.actionView as SearchView

        searchView.apply {
            queryHint = getString(R.string.search)

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }

                @SuppressLint("DefaultLocale")
                override fun onQueryTextChange(query: String?): Boolean {
                    // Returns early once the fragment has no context, because the view and adapter
                    // calls below need an attached fragment.
                    this@BudgetListFragment.context ?: return false

                    // A null or empty query restores the full list; otherwise a copy is trimmed.
                    // Example: query "fo" keeps a budget named "Food", since both sides are
                    // lowercased with the default locale.
                    adapter = if (query.isNullOrEmpty()) createAdapter(budgetLists)
                    else {
                        // Keep only items whose name, category or ID contains the query
                        val filteredList = ArrayList<BudgetList>(budgetLists)
                        budgetLists.forEach {
                            // Items are removed from the copy, not from budgetLists, so removing
                            // while iterating the master list stays valid.
                            if (!it.budgetName!!.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
                                && !it.budgetCategoryName!!.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
                                && !it.budgetID!!.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
                            )
                                filteredList.remove(it)
                        }
                        createAdapter(filteredList)
                    }

                    requireView().findViewById<RecyclerView>(R.id.budgetListRv).adapter = adapter
                    // The empty image follows the filtered count: a query matching nothing shows
                    // it, any match hides it.
                    requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility =
                        if (adapter.itemCount == 0) View.VISIBLE else View.GONE

                    // Returning false leaves the SearchView's default handling of the change in
                    // place.
                    return false
                }
            })
        }
    }
}
