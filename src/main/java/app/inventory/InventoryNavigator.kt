/*
 * Opens the inventory detail screen for a tapped item. The whole Inventory is serialized to JSON
 * with the activity's Gson and passed under the "inventory" extra.
 */
package app.inventory

import android.content.Intent
import inventory.listener.InventoryListener
import co.evnero.bossemployee.data.response.Inventory
import co.evnero.bossemployee.module.inventory.InventoryActivity
import co.evnero.bossemployee.module.inventory.InventoryDetailActivity

class InventoryNavigator(private val activity: InventoryActivity) : InventoryListener {

    override fun onItemClick(inventory: Inventory) = activity.startActivity(
            Intent(activity, InventoryDetailActivity::class.java).apply {
                putExtra("inventory", activity.gson.toJson(inventory))
            }
    )
}
