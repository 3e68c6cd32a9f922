/*
 * Shows a searchable list of invoice clients held in a ProductViewModel. onCreate builds the
 * adapter over clients, observes productList and starts a fetch through loadClients, and
 * pull-to-refresh repeats that fetch. Each search-text change rebuilds clients from allClients,
 * then refreshEmptyState redraws the list and swaps it with the empty image. A row tap opens
 * InvoiceClientManageActivity with the client as JSON, and the add button opens it with no extra.
 */
package co.evnero.bossemployee.module.invoice

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ext.setGone as gone
import app.ext.setVisible as visible
import app.main2.BaseActivity
import app.invoice.InvoiceClientObserver
import app.invoice.InvoiceListScrollListener
import app.dashboard.adapter.InvoiceClientAdapter
import app.dashboard.viewmodel.ProductViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_client.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 Client list
 */
class InvoiceClientActivity : BaseActivity() {

    private val viewModel: ProductViewModel by viewModel()

    // Adapter
    lateinit var adapter: InvoiceClientAdapter
    /**
     * Rows the adapter was built on; after each query change it holds the matching entries of
     * allClients, in their order.
     */
    var clients: MutableList<InvoiceClientResponse> = ArrayList()
    /**
     * Unfiltered source for the search; a blank or null query copies all of it back into clients.
     */
    var allClients: MutableList<InvoiceClientResponse> = ArrayList()

    override fun onSupportNavigateUp(): Boolean {
        finish()// go to previous activity
        return super.onSupportNavigateUp()
    }

    /**
     * Expects menu_search to give itemSearch a SearchView action view, otherwise the cast throws.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        val view = menu?.findItem(R.id.itemSearch)?.actionView as SearchView
        view.queryHint = getString(R.string.search)
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                clients.clear()
                if (newText.isNullOrBlank()) {
                    clients.addAll(allClients) // When user is not typing
                } else {
                    // Both sides are lowercased with the default locale, so the query "Ac" becomes
                    // "ac" and matches a company named "ACME" ("acme").
                    val filter = newText.toLowerCase(Locale.getDefault())
                    // Query the client which have company name or client name contains newText

                    for (client in allClients) {

                        // A null name yields null, and the == true check counts it as no match; a
                        // client is kept if either its company or person name contains the text.
                        if (client.companyClientName?.toLowerCase(Locale.getDefault())?.contains(filter) == true ||
                                client.companyClientPersonName?.toLowerCase(Locale.getDefault())
                                        ?.contains(filter) == true
                        ) {
                            clients.add(client)
                        }
                    }
                }
                // clients was changed in place, so the adapter must be notified here; this also
                // shows the empty image when nothing matches.
                refreshEmptyState(this@InvoiceClientActivity)
                return false
            }
        })
        return super.onPrepareOptionsMenu(menu)
    }

    // Load clients
    fun loadClients() {
        // Nothing is returned here; onCreate observes viewModel.productList for updates.
        loadingRl.visible()
        viewModel.repository.fetchClientInvoices()
    }

    // Opens the manage screen when the add button is tapped
    private val addClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            // Add fab
            when (view?.id) {
                R.id.addFab -> {

                    startActivity(Intent(this@InvoiceClientActivity, InvoiceClientManageActivity::class.java))
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client)

        setSupportActionBar(toolbarTb)

        supportActionBar?.run {
            title = getString(R.string.client_list)
            setDisplayHomeAsUpEnabled(true)
        }

        clientRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        clientSrl.setOnRefreshListener {
            // Stops the swipe spinner at once, because loadClients shows loadingRl as the progress
            // indicator instead.
            clientSrl.isRefreshing = false
            loadClients() // refresh
        }

        // Assigned before observing and loading because refreshEmptyState reads this lateinit
        // property, which throws while unset. A row tap stores the client as Gson JSON under the
        // "Client" key.
        adapter =
                InvoiceClientAdapter(clients) { client -> // -> InvoiceClientManageActivity
                    startActivity(Intent(this, InvoiceClientManageActivity::class.java)
                            .putExtra("Client", Gson().toJson(client)))
                }

        clientRv.adapter = adapter

        // Observe the client list
        viewModel.productList.observe(this, InvoiceClientObserver(this))
        // Initial load
        loadClients()

        clientRv.addOnScrollListener(InvoiceListScrollListener(this))
        addFab.setOnClickListener(addClickListener)
    }

    companion object {
        // Refreshes the list and toggles between the list and the empty image
        fun refreshEmptyState(activity: InvoiceClientActivity) {
            activity.adapter.notifyDataSetChanged()

            // An itemCount of zero, such as after a query no client matches, shows
            // emptyImageLayout and hides clientRv; any other count does the reverse.
            if (activity.adapter.itemCount == 0) {
                activity.emptyImageLayout.visible()
                activity.clientRv.gone()
            } else {
                activity.emptyImageLayout.gone()
                activity.clientRv.visible()
            }
        }
    }
}
