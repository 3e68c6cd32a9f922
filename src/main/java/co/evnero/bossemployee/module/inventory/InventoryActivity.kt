/*
 * Shows the inventory list with a search filter. onCreate adds dividers, registers
 * InventoryListObserver on the view model's lazyInventory LiveData, shows the loading view, asks
 * the repository to refresh, and hands the swipe-refresh to InventoryRefreshListener. The search
 * handler filters inventoryList. Each change in the query builds a fresh InventoryAdapter through
 * createAdapter and switches between the no-data image and the RecyclerView.
 */
package co.evnero.bossemployee.module.inventory

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ext.setGone
import app.ext.setVisible
import app.inventory.InventoryListObserver
import app.inventory.InventoryNavigator
import app.inventory.InventoryRefreshListener
import inventory.adapter.InventoryAdapter
import inventory.viewmodel.InventoryViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Inventory
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlinx.android.synthetic.main.activity_inventory.*

class InventoryActivity : BaseActivity() {
    // Unsynchronized lazy, so the first access is expected on one thread, as onCreate does.
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel(clazz = InventoryViewModel::class) }
    lateinit var adapter: InventoryAdapter
    lateinit var inventoryList: List<Inventory>
    val gson = Gson()

    // Runs the back-press handling first, then returns the result from the superclass.
    override fun onSupportNavigateUp(): Boolean {
        super.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            setTitle(getString(R.string.inventory))
            setDisplayHomeAsUpEnabled(true)
        }

        inventoryRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The observer is registered before the refresh runs, so the first result reaches it.
        viewModel.lazyInventory.value.observe(this, InventoryListObserver(this))
        loadingRl.setVisible()
        viewModel.inventoryRepository.refresh()
        inventorySrl.setOnRefreshListener(InventoryRefreshListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu?.findItem(R.id.itemSearch)
        val searchView = searchItem?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String?): Boolean {
                if (!this@InventoryActivity::inventoryList.isInitialized) return false
                if (query.isNullOrBlank()) {
                    // A blank or null query restores the full list. inventoryList is lateinit, so
                    // queries are ignored until it has been assigned.
                    adapter = createAdapter(inventoryList)
                    inventoryRv.adapter = adapter
                    // An empty adapter hides the RecyclerView and shows the no-data image instead.
                    if (adapter.itemCount == 0) {
                        noDataIv.setVisible()
                        inventoryRv.setGone()
                    } else {
                        noDataIv.setGone()
                        inventoryRv.setVisible()
                    }
                    return false
                }

                // Keep items whose name or ID contains the query
                val tempList = ArrayList(inventoryList)
                inventoryList.forEach {
                    if (!it.inventoryName!!.lowercase().contains(query.lowercase())
                        && !it.inventoryID!!.lowercase().contains(query.lowercase()))
                        tempList.remove(it)
                }
                // A new adapter is built over the filtered copy rather than changing the existing
                // one, so inventoryList always keeps the full set.
                adapter = createAdapter(tempList)
                inventoryRv.adapter = adapter
                if (adapter.itemCount == 0) {
                    noDataIv.setVisible()
                    inventoryRv.setGone()
                } else {
                    noDataIv.setGone()
                    inventoryRv.setVisible()
                }
                // Returning false leaves the SearchView's own handling of the event in place.
                return false
            }

            // onQueryTextSubmit returns false and does no filtering, so the list changes only in
            // onQueryTextChange.
            override fun onQueryTextSubmit(query: String?): Boolean { return false }
        })

        return super.onCreateOptionsMenu(menu)
    }

    // Each call builds a new adapter, with an InventoryNavigator bound to this activity.
    fun createAdapter(inventoryList: List<Inventory>) =
        InventoryAdapter(this, inventoryList, InventoryNavigator(this))

    companion object {
        const val initialIndex = 0
    }
}
