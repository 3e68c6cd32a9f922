/*
 * Exposes the repository's inventory LiveData, fetched only on first access of lazyInventory's
 * value.
 */
package inventory.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.InventoryActions

class InventoryViewModel(val inventoryRepository: InventoryActions) : ViewModel() {
    val lazyInventory = lazy { inventoryRepository.inventoryLiveData }
}
