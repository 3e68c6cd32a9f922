/*
 * Passes a row click to the adapter's InventoryListener, with the item bound to that row.
 */
package inventory.adapter

import android.view.View
import co.evnero.bossemployee.data.response.Inventory

class InventoryClickListener(private val adapter: InventoryAdapter, private val inventory: Inventory) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onItemClick(inventory)
    }
}
