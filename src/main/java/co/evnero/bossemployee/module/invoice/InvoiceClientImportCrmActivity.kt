/*
 * Lists CRM lead companies from a CrmViewModel so the user can pick one as an invoice client.
 * onCreate builds the adapter over companies with a ClientCrmImportAction, observes crmContacts
 * and starts fetchLeadCompanies, and pull-to-refresh repeats the same fetch. Each search-text
 * change rebuilds companies from allCompanies, then refreshEmptyState redraws the list and swaps
 * it with the empty image.
 */
package co.evnero.bossemployee.module.invoice

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ext.setGone as gone
import app.ext.setVisible as visible
import app.main2.BaseActivity
import app.invoice.ClientCrmImportAction
import app.invoice.ClientImportCrmObserver
import app.dashboard.adapter.LeadCompanyAdapter
import app.dashboard.viewmodel.CrmViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import kotlinx.android.synthetic.main.activity_invoice_client_import_crm.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 Lets the user pick a client from the CRM lead companies
 */
class InvoiceClientImportCrmActivity : BaseActivity() {

    val crmViewModel: CrmViewModel by viewModel()

    // Adapter
    lateinit var adapter: LeadCompanyAdapter
    /**
     * Rows the adapter was built on; after each query change it holds the matching entries of
     * allCompanies, in their order.
     */
    var companies: MutableList<LeadCompany> = ArrayList()
    /**
     * Unfiltered source; a blank or null query copies it all back into companies.
     */
    var allCompanies: MutableList<LeadCompany> = ArrayList()

    override fun onSupportNavigateUp(): Boolean {
        finish()// go to previous activity
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client_import_crm)
        setSupportActionBar(toolbarTb)


        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.select_client)

        }

        // Created before the observer is registered and the first fetch starts, since
        // refreshEmptyState reads this lateinit property.
        adapter = LeadCompanyAdapter(companies, ClientCrmImportAction(this))
        clientCrmRv.addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        clientCrmRv.adapter = adapter


        clientCrmSrl.setOnRefreshListener {
            // Stops the swipe spinner at once and shows loadingRl instead, the same steps as the
            // initial load below.
            clientCrmSrl.isRefreshing = false
            loadingRl.visible()
            crmViewModel.crmRepository.fetchLeadCompanies()
        }

        // observer
        crmViewModel.crmContacts.observe(this, ClientImportCrmObserver(this))

        loadingRl.visible()
        crmViewModel.crmRepository.fetchLeadCompanies()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        // Throws if menu_search gives itemSearch no SearchView action view.
        val view = menu?.findItem(R.id.itemSearch)?.actionView as SearchView
        view.queryHint = getString(R.string.search)
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                companies.clear()
                if (newText.isNullOrBlank()) {
                    companies.addAll(allCompanies) // When user is not typing
                } else {
                    val filter = newText.toLowerCase(Locale.getDefault())

                    for (company in allCompanies) {
                        // Only leadCompanyName is matched, lowercased with the default locale: the
                        // query "Lead" becomes "lead" and keeps "LEAD Co" ("lead co").
                        if (company.leadCompanyName.toLowerCase(Locale.getDefault()).contains(filter)) {
                            companies.add(company)
                        }
                    }
                }
                // companies was changed in place, so the adapter is notified here and the empty
                // image appears when nothing matches.
                refreshEmptyState(this@InvoiceClientImportCrmActivity)
                return false
            }
        })
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        // Refreshes the list and toggles between the list and the empty image
        fun refreshEmptyState(activity: InvoiceClientImportCrmActivity) {
            activity.adapter.notifyDataSetChanged()

            // Zero items shows emptyImageLayout and hides clientCrmRv; one or more does the
            // reverse.
            if (activity.adapter.itemCount == 0) {
                activity.emptyImageLayout.visible()
                activity.clientCrmRv.gone()
            } else {
                activity.emptyImageLayout.gone()
                activity.clientCrmRv.visible()
            }
        }
    }

}
