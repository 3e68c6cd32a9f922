package app.employee.viewmodel

import app.data.repository.AppRepository
import app.model.payload.LocationLog
import app.prefs.PrefStore
import app.state.session.ToggleState
import co.evnero.bossemployee.data.response.Branch
import java.util.LinkedList

class OfflineHomeRepository(
    private val homeDataSource: AppRepository,
    private val localStorage: PrefStore,
    private val offlineModel: ToggleState
) : BranchStore {

    /**
     * Works on a copied list, drops only the first entry whose keyId matches, then writes the
     * whole list back to preferences.
     */
    override fun removeItemByKey(keyID: String) {
        val itemsOffline = LinkedList(localStorage.offlineClocking)
        var itemToRemove: LocationLog? = null
        for (item in itemsOffline) {
            if (item.keyId == keyID) {
                itemToRemove = item
                break
            }
        }
        itemsOffline.removeAt(itemsOffline.indexOf(itemToRemove))
        localStorage.offlineClocking = itemsOffline
    }

    /**
     * Nullable result, passed through from the toggle flag without a default.
     */
    override fun isOfflineMode(): Boolean? = offlineModel.flag.d()

    override fun getBranches(): List<Branch> = localStorage.branches

    override fun getOfflineItems(): List<LocationLog> = localStorage.offlineClocking

}
