/*
 * Shows a searchable list of invoice products that arrives as a JSON string in the "productList"
 * intent extra. onCreate decodes that JSON with Gson and copies the result into two lists:
 * allProducts keeps the full set, and products is the list the adapter displays. Each change to
 * the search text rebuilds products from allProducts and then calls updateEmptyState. That method
 * refreshes the adapter and switches between the list and the empty image.
 */
package co.evnero.bossemployee.module.invoice

import android.os.Bundle
import android.util.Log
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.main2.BaseActivity
import app.invoice.ProductSelectFunction
import app.dashboard.adapter.ProductNameAdapter
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_invoice_manage_product_list.*
import java.util.Locale

class InvoiceManageProductListActivity : BaseActivity() {

    private val products = mutableListOf<InvoiceProductResponse>()
    /**
     * allProducts is written only in onCreate and is the source for every filter pass; products is
     * shared with the adapter, so it is changed in place and never reassigned.
     */
    private val allProducts = mutableListOf<InvoiceProductResponse>()
    private lateinit var adapter: ProductNameAdapter


    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Call this after every change to products; itemCount follows that list, so a search with no
     * matches also shows the empty image.
     */
    private fun updateEmptyState() {
        adapter.notifyDataSetChanged()
        if (adapter.itemCount == 0) {
            emptyImageLayout.setVisible()
            productRv.setGone()
        } else {
            emptyImageLayout.setGone()
            productRv.setVisible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_invoice_manage_product_list)
        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.select_product)
        }


        // The adapter holds this same products list, so the later clear and addAll calls are what
        // it displays.
        adapter = ProductNameAdapter(products, ProductSelectFunction(this))
        // Divider between the product rows
        productRv.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))
        productRv.adapter = adapter

        // If the extra is missing or blank, decoding and updateEmptyState are skipped, and the
        // views keep the visibility set in the layout.
        intent.getStringExtra("productList")?.let {
            if (!it.isNullOrBlank()) {
                val list: List<InvoiceProductResponse> = Gson().fromJson(
                    intent.getStringExtra("productList"),
                    object : TypeToken<List<InvoiceProductResponse>>() {}.type
                )

                products.clear()
                products.addAll(list)

                allProducts.clear()
                allProducts.addAll(list)
                updateEmptyState()
            }
        }

        Log.e("pro", Gson().toJson(products))
    }


    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu?.findItem(R.id.itemSearch)?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filters the list by product name or product code
            override fun onQueryTextChange(query: String?): Boolean {
                products.clear()
                if (query.isNullOrBlank()) {
                    products.addAll(allProducts)
                } else {
                    // Both sides are lowercased with the default locale, so the query "AB" matches
                    // the code "ab12" or the name "Cable".
                    val filterQuery: String? = query.toLowerCase(Locale.getDefault())
                    allProducts.forEach { productList ->
                        val name = productList.productName?.toLowerCase(Locale.getDefault())?.contains(
                            filterQuery.toString())
                        val code = productList.productCode?.toLowerCase(Locale.getDefault())?.contains(
                            filterQuery.toString())
                        // name or code is null when that field is null, so a product with no name
                        // can still match by its code.
                        if (name == true || code == true) {
                            products.add(productList)
                        }
                    }
                }
                updateEmptyState()
                // Filtering already runs on each keystroke, so neither callback consumes the
                // event.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

        })
        return super.onPrepareOptionsMenu(menu)
    }

}
