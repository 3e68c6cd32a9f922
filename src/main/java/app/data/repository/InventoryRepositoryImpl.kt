/*
 * Loads the employee inventory list with one Retrofit call and posts every outcome as a Resource
 * to a single SingleLiveEvent that getInventoryList exposes as LiveData. Unlike
 * EmployeeRepositoryImpl, it checks isSuccessful before reading the body.
 */
package app.data.repository

import androidx.lifecycle.LiveData

import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

import co.evnero.bossemployee.data.response.Inventory

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InventoryRepositoryImpl(
    private val apiService: ApiService
) : InventoryRepository {

    /**
     * Shared by every fetchInventory call, so overlapping loads post in completion order.
     */
    private val inventoryList = SingleLiveEvent<Resource<List<Inventory>>>()

    override fun getInventoryList(): LiveData<Resource<List<Inventory>>> = inventoryList

    override fun fetchInventory(apiKey: String) {
        apiService.getEmployeeInventoryList(apiKey).enqueue(object : Callback<List<Inventory>> {
            override fun onResponse(call: Call<List<Inventory>>, response: Response<List<Inventory>>) {
                try {
                    // An HTTP error status is posted as null data with the HTTP status as the
                    // message. Network failures go to onFailure and carry the throwable's message.
                    if (!response.isSuccessful) {
                        inventoryList.postValue(Resource(null, "HTTP ${response.code()} ${response.message()}"))
                        return
                    }
                    // Reached only for 2xx replies; body() can still be null here, as Retrofit
                    // gives for a 204 reply.
                    inventoryList.postValue(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // localizedMessage may be null, which leaves the error Resource without a
                    // message.
                    inventoryList.postValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Inventory>>, t: Throwable) {
                inventoryList.postValue(Resource(null, t.localizedMessage))
            }
        })
    }
}
