/*
 * Relays inventory list results from the inventory data source into a single event stream and
 * requests fresh data using the stored token. Results of refresh reach callers later through
 * inventoryLiveData, not as a return value.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.data.repository.InventoryRepository
import app.ext.Resource
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Inventory

class InventoryRepositoryImpl(
        private val inventoryDataSource: InventoryRepository,
        private val localStorage: PrefStore
) : InventoryActions {

    private val inventory = SingleLiveEvent<Resource<List<Inventory>>>()

    // Source updates are forwarded; a failing update is logged and skipped.
    init {
        inventoryDataSource.getInventoryList().observeForever {
            try {
                inventory.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override val inventoryLiveData: LiveData<Resource<List<Inventory>>> get() = inventory

    override fun refresh() {
        // With no stored token the call does nothing and no new value is posted.
        if (localStorage.token != null) {
            inventoryDataSource.fetchInventory(localStorage.token!!)
        }
    }
}
