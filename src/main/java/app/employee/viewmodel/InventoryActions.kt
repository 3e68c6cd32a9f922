/*
 * Exposes the inventory list as a LiveData of Resource, with refresh() as its single command.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Inventory

interface InventoryActions {
    val inventoryLiveData: LiveData<Resource<List<Inventory>>>
    
    fun refresh()
}
