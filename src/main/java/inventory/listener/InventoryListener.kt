/*
 * Callback through which the inventory list reports the tapped Inventory.
 */
package inventory.listener

import co.evnero.bossemployee.data.response.Inventory

interface InventoryListener {
    fun onItemClick(inventory: Inventory)
}
