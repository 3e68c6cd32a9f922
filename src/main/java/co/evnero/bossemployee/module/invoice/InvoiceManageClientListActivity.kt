/*
 * Shows a searchable list of clients that arrives as JSON in the "clientList" intent extra.
 * onCreate parses that JSON once into two lists: allClients keeps the full set, and
 * filteredClients is the list handed to the adapter. Each change to the search text rebuilds
 * filteredClients from allClients, using a case-insensitive substring match on the company name or
 * the person name. updateEmptyState then refreshes the adapter and switches between the list and
 * the empty image.
 */
package co.evnero.bossemployee.module.invoice

import android.os.Bundle
import android.view.Menu
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ext.setGone
import app.ext.setVisible
import app.main2.BaseActivity
import app.invoice.ClientSelectAction
import app.dashboard.adapter.ClientAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import com.google.gson.Gson
import java.util.Locale

class InvoiceManageClientListActivity : BaseActivity() {

    lateinit var adapter: ClientAdapter
    val filteredClients = arrayListOf<InvoiceClientResponse>()
    /**
     * Unfiltered source for every search. Only onCreate fills it, so search results never come
     * from an earlier filtered state.
     */
    val allClients = arrayListOf<InvoiceClientResponse>()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Notifies the adapter of changes first, then shows the empty image and hides the list when
     * the adapter reports zero items, or does the reverse otherwise.
     */
    fun updateEmptyState() {
        adapter.notifyDataSetChanged()
        if (adapter.itemCount == 0) {
            findViewById<RelativeLayout>(R.id.emptyImageLayout).setVisible()
            findViewById<RecyclerView>(R.id.clientRv).setGone()
        } else {
            findViewById<RelativeLayout>(R.id.emptyImageLayout).setGone()
            findViewById<RecyclerView>(R.id.clientRv).setVisible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_manage_client_list)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.select_client)
        }

        adapter = ClientAdapter(filteredClients, ClientSelectAction(this))
        findViewById<RecyclerView>(R.id.clientRv).addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.clientRv).adapter = adapter
        val clientListJson = intent.getStringExtra("clientList")
        // A missing or blank extra skips parsing and never calls updateEmptyState, so the views
        // keep whatever visibility the layout gives them.
        if (!clientListJson.isNullOrBlank()) {
            val clientList: List<InvoiceClientResponse> =
                Gson().fromJson(intent.getStringExtra("clientList"), ClientListTypeToken().type)

            filteredClients.clear()
            filteredClients.addAll(clientList)

            allClients.clear()
            allClients.addAll(clientList)
            updateEmptyState()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu?.findItem(R.id.itemSearch)?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Example: typing "AC" becomes "ac" and keeps a client whose company name is "Acme" or
            // whose person name contains "ac". A null name counts as no match.
            override fun onQueryTextChange(newText: String?): Boolean {
                filteredClients.clear()
                // A blank query restores every client rather than matching against an empty
                // string.
                if (newText.isNullOrBlank()) { filteredClients.addAll(allClients) }
                else {
                    val newTextLocale = newText.lowercase(Locale.getDefault())
                    allClients.forEach {
                        val match =
                            it.companyClientName?.lowercase(Locale.getDefault())?.contains(newTextLocale) == true ||
                            it.companyClientPersonName?.lowercase(Locale.getDefault())?.contains(newTextLocale) == true
                        if(match) {
                            filteredClients.add(it)
                        }
                    }
                }
                updateEmptyState()
                return false;
            }
        })
        return super.onPrepareOptionsMenu(menu)
    }

}
