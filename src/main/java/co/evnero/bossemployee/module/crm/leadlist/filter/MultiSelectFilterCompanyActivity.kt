/*
 * Displays a searchable, multi-select list of lead companies and records the chosen company
 * numbers in selectedNos. onCreate decodes the companies from the "companyList" JSON extra and the
 * preselected numbers from "selectedList", then builds a LeadCompanyFilterAdapter. That adapter
 * shares the same selectedNos list, and the row and done-button listeners receive this activity.
 * Each search keystroke replaces the adapter with one over a filtered copy, while companies and
 * selectedNos stay untouched, so choices persist across searches. Select-all toggles between every
 * company number and none.
 */
package co.evnero.bossemployee.module.crm.leadlist.filter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.crm.leadfilter.ui.CompanyFilterDoneListener
import app.crm.leadfilter.ui.CompanyFilterListener
import app.crm.leadfilter.ui.LeadCompanyFilterAdapter
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_multi_select_filter_company.*
import java.util.Locale

class MultiSelectFilterCompanyActivity : BaseActivity() {

    private lateinit var adapter: LeadCompanyFilterAdapter
    private var companies = ArrayList<LeadCompany>()
    /**
     * Public and passed by reference to every adapter, so changes from rows or select-all land in
     * one shared list of leadCompanyNo values.
     */
    var selectedNos = ArrayList<String>()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_select_filter_company)
        // Gson needs the CompanyListType token to rebuild the generic list element type from the
        // JSON string.
        companies = Gson().fromJson(intent!!.getStringExtra("companyList"), CompanyListType().type)
        // A missing extra falls back to an empty list, meaning nothing starts selected.
        selectedNos = intent.getStringArrayListExtra("selectedList") ?: ArrayList()
        // toolbar
        setSupportActionBar(toolbarTb)
        val actionBar = supportActionBar!!
        actionBar.title = getString(R.string.lead_company)
        actionBar.setDisplayHomeAsUpEnabled(true)
        // recycler view
        filterCompanyRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // adapter is lateinit; the search and select-all handlers dereference it, so they rely on
        // onCreate having run first.
        adapter = LeadCompanyFilterAdapter(this, companies, selectedNos, CompanyFilterListener(this))
        filterCompanyRv.adapter = adapter
        // button done
        activateFilterBt.setOnClickListener(CompanyFilterDoneListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter_leads, menu)
        val itemSearch = menu!!.findItem(R.id.itemSearch)
        val searchView = itemSearch.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting is reported as handled because filtering already happens on every text
            // change.
            override fun onQueryTextSubmit(text: String?): Boolean = true

            override fun onQueryTextChange(text: String?): Boolean {
                // A blank query shows the full list again rather than filtering by an empty
                // string.
                if (text.isNullOrBlank()) {
                    adapter = LeadCompanyFilterAdapter(this@MultiSelectFilterCompanyActivity, companies, selectedNos, CompanyFilterListener(this@MultiSelectFilterCompanyActivity))
                    filterCompanyRv.adapter = adapter
                    emptyImageLayout.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    return false
                }
                // Removing from a copy while looping over the original avoids changing the list
                // being iterated. For names "Alpha" and "Beta" with query "AL", only "alpha"
                // contains "al", leaving [Alpha].
                val searched = ArrayList(companies)
                for (company in companies) {
                    // Both sides are lowercased with Locale.ROOT, so matching ignores case the
                    // same way on any device locale.
                    if (!company.leadCompanyName.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                        searched.remove(company)
                    }
                }
                adapter = LeadCompanyFilterAdapter(this@MultiSelectFilterCompanyActivity, searched, selectedNos, CompanyFilterListener(this@MultiSelectFilterCompanyActivity))
                filterCompanyRv.adapter = adapter
                emptyImageLayout.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.itemSelectAll -> {
                // Only the counts are compared. With 3 companies and 3 numbers selected, one press
                // clears everything; otherwise every company number is selected, in list order.
                if (selectedNos.size == companies.size) selectedNos.clear()
                else {
                    selectedNos.clear()
                    for (company in companies) {
                        selectedNos.add(company.leadCompanyNo)
                    }
                }
                // The current adapter may show a filtered list, but it reads the shared
                // selectedNos, so a refresh is enough.
                adapter.notifyDataSetChanged()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    class CompanyListType : TypeToken<List<LeadCompany>>()
}
