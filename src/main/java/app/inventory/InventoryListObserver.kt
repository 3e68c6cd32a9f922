/*
 * Handles each emitted inventory result by hiding the loading overlay and stopping the refresh
 * spinner. It then either shows an error dialog or installs a new adapter with an empty-state
 * image on the list. On success, the data is stored in the activity's inventoryList before
 * createAdapter builds the adapter from it, so the adapter and the list stay paired.
 */
package app.inventory

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Inventory
import co.evnero.bossemployee.module.inventory.InventoryActivity

class InventoryListObserver<T>(private val activity: InventoryActivity) : Observer<T?> {

    override fun onChanged(result: T?) {
        // A null value passes through this cast. A value that is not a Resource throws
        // ClassCastException.
        val resource = result as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.inventorySrl).isRefreshing = false

        // Only a response carrying data or an error is handled; an error shows a dialog
        var isSuccess = false
        // A resource with neither data nor error changes nothing beyond hiding the loading
        // indicators.
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage != null) {
                with(activity) {
                    val message = resource.errorMessage ?: getString(R.string.failed_to_retrieve_data)
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.request_error)
                        setMessage(message)
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                }
            } else {
                isSuccess = true
            }
        }

        if (isSuccess) {
            // The cast checks only that data is a List and does not check its element types. Any
            // exception thrown in this block is printed and otherwise ignored.
            try {
                activity.inventoryList = resource!!.data!! as List<Inventory>
                activity.adapter = activity.createAdapter(activity.inventoryList)
                with(activity.findViewById<RecyclerView>(R.id.inventoryRv)) {
                    adapter = activity.adapter
                    if (activity.inventoryList.isEmpty())
                        activity.findViewById<ImageView>(R.id.noDataIv).setVisible()
                    else
                        activity.findViewById<ImageView>(R.id.noDataIv).setGone()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
