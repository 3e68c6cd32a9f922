/*
 * Same flow as the company screen, applied to lead sources. onCreate decodes the sources from the
 * "sourceList" JSON extra and the preselected source numbers from "selectedList". It then hands
 * the shared selectedNos to a LeadSourceFilterAdapter whose listeners receive this activity.
 * Searching swaps in an adapter over a filtered copy without changing sources or the selection.
 * Select-all flips between all source numbers and none.
 */
package co.evnero.bossemployee.module.crm.leadlist.filter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.crm.leadfilter.ui.LeadSourceFilterAdapter
import app.crm.leadfilter.ui.SourceFilterDoneListener
import app.crm.leadfilter.ui.SourceFilterListener
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_multi_select_filter_source.*
import java.util.Locale

class MultiSelectFilterSourceActivity : BaseActivity() {

    private lateinit var adapter: LeadSourceFilterAdapter
    private var sources = ArrayList<LeadSource>()
    /**
     * Shared by reference with each adapter and public; holds leadSourceNo values and is the
     * selection the done listener gets through this activity.
     */
    var selectedNos = ArrayList<String>()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_select_filter_source)
        // SourceListType carries the generic List<LeadSource> type so Gson can rebuild the
        // elements.
        sources = Gson().fromJson(intent!!.getStringExtra("sourceList"), SourceListType().type)
        // Without the extra, no source starts selected.
        selectedNos = intent.getStringArrayListExtra("selectedList") ?: ArrayList()
        // toolbar
        setSupportActionBar(toolbarTb)
        val actionBar = supportActionBar!!
        actionBar.title = getString(R.string.lead_source)
        actionBar.setDisplayHomeAsUpEnabled(true)
        // recycler view
        filterSourceRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Later handlers dereference this lateinit adapter, so onCreate must have created it.
        adapter = LeadSourceFilterAdapter(this, sources, selectedNos, SourceFilterListener(this))
        filterSourceRv.adapter = adapter
        // button done
        activateFilterBt.setOnClickListener(SourceFilterDoneListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter_leads, menu)
        val itemSearch = menu!!.findItem(R.id.itemSearch)
        val searchView = itemSearch.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean = true

            override fun onQueryTextChange(text: String?): Boolean {
                // A null or blank query restores an adapter over the full sources list.
                if (text.isNullOrBlank()) {
                    adapter = LeadSourceFilterAdapter(this@MultiSelectFilterSourceActivity, sources, selectedNos, SourceFilterListener(this@MultiSelectFilterSourceActivity))
                    filterSourceRv.adapter = adapter
                    // The empty image is shown when no rows remain, for example when no source
                    // name matches.
                    emptyImageLayout.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    return false
                }
                // A copy is filtered so sources is neither changed while looped over nor lost for
                // later queries. With "Web" and "Referral" and query "WE", only "web" matches.
                val searched = ArrayList(sources)
                for (source in sources) {
                    // Locale.ROOT lowercasing keeps the case-insensitive match the same under any
                    // device locale.
                    if (!source.leadSourceName.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                        searched.remove(source)
                    }
                }
                adapter = LeadSourceFilterAdapter(this@MultiSelectFilterSourceActivity, searched, selectedNos, SourceFilterListener(this@MultiSelectFilterSourceActivity))
                filterSourceRv.adapter = adapter
                emptyImageLayout.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.itemSelectAll -> {
                // Compares sizes only: when as many numbers are selected as there are sources, all
                // are cleared; otherwise each leadSourceNo is added after a clear.
                if (selectedNos.size == sources.size) selectedNos.clear()
                else {
                    selectedNos.clear()
                    for (source in sources) {
                        selectedNos.add(source.leadSourceNo)
                    }
                }
                // Rows of whichever adapter is showing, filtered or not, read the shared list, so
                // they redraw with the new state.
                adapter.notifyDataSetChanged()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    class SourceListType : TypeToken<List<LeadSource>>()
}
