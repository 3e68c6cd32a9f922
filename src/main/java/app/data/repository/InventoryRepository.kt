/*
 * Declares the inventory contract: fetchInventory starts a load, and getInventoryList exposes its
 * outcome.
 */
package app.data.repository

import androidx.lifecycle.LiveData

import app.ext.Resource

import co.evnero.bossemployee.data.response.Inventory

interface InventoryRepository {
    fun getInventoryList(): LiveData<Resource<List<Inventory>>>
    fun fetchInventory(apiKey: String)
}
