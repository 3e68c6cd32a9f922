/*
 * Shows a searchable list of invoice products and opens a product's management screen from an item
 * through OpenProductManageFromListFunction. onCreate builds the adapter over products, subscribes
 * ProductListObserver to the view model's salesList and starts a load, which shows loadingRl and
 * asks the repository to fetch product invoices. Pull-to-refresh reloads the same way. Submitting
 * a search query rebuilds products from allProducts, and updateEmptyState then refreshes the
 * adapter and swaps the list with the empty-state layout.
 */
package co.evnero.bossemployee.module.invoice

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.main2.BaseActivity
import app.invoice.OpenProductManageFromListFunction
import app.invoice.ProductListObserver
import app.dashboard.adapter.InvoiceProductAdapter
import app.dashboard.viewmodel.SalesViewModel
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import kotlinx.android.synthetic.main.activity_invoice_product.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class InvoiceProductActivity : BaseActivity() {
    /**
     * Set in onCreate, so updateEmptyState and the search listener must not run before onCreate.
     */
    lateinit var adapter: InvoiceProductAdapter
    val viewModel by viewModel<SalesViewModel>()
    /**
     * The list the adapter is built over; a search clears and refills it in place rather than
     * assigning a new list.
     */
    var products = ArrayList<InvoiceProductResponse>()
    /**
     * The full, unfiltered set that a search filters from; this file only reads it.
     */
    val allProducts = ArrayList<InvoiceProductResponse>()

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    fun loadProducts() {
        // Shows the loading overlay before the fetch; hiding it is left to whoever handles the
        // result.
        loadingRl.setVisible()
        viewModel.repository.fetchProductInvoices()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_product)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.product_list)
            setDisplayHomeAsUpEnabled(true)
        }

        adapter = InvoiceProductAdapter(
            products,
            OpenProductManageFromListFunction(this)
        )
        productRv.adapter = adapter
        viewModel.salesList.observe(this, ProductListObserver(this))
        productRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        productSrl.setOnRefreshListener {
            // Stops the swipe spinner at once, so loadingRl is the only progress shown during the
            // reload.
            productSrl.isRefreshing = false
            loadProducts()
        }
        loadProducts()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu?.findItem(R.id.itemSearch)?.actionView as SearchView

        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                products.clear()
                // A null, empty or whitespace-only query restores the full list.
                if (query.isNullOrBlank()) {
                    products.addAll(allProducts)
                } else {
                    // Keep products whose name or code contains the keyword
                    val keyword = query.toLowerCase(Locale.getDefault())
                    // Example: the query "AB" becomes "ab"; a product named "Table" matches by
                    // name, and one with a null name but code "ab-01" matches by code. The else-if
                    // adds a product only once even when both fields match.
                    allProducts.forEach {
                        if (it.productName?.toLowerCase(Locale.getDefault())
                                ?.contains(keyword) == true
                        ) {
                            products += it
                        } else if (it.productCode?.toLowerCase(Locale.getDefault())
                                ?.contains(keyword) == true
                        ) {
                            products += it
                        }
                    }
                }
                updateEmptyState()
                // Returning false lets SearchView carry out its default submit behaviour.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        return super.onPrepareOptionsMenu(menu)
    }

    fun updateEmptyState() {
        adapter.notifyDataSetChanged()
        // itemCount is read after the notify call, so the empty check reflects the newly filtered
        // list.
        if (adapter.itemCount == 0) {
            emptyImageLayout.setVisible()
            productRv.setGone()
        } else {
            emptyImageLayout.setGone()
            productRv.setVisible()
        }
    }
}
