/*
 * On a swipe-to-refresh gesture, asks the inventory repository held by the activity's view model
 * to refresh.
 */
package app.inventory

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.inventory.InventoryActivity

class InventoryRefreshListener(private val activity: InventoryActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.inventoryRepository.refresh()
    }
}
