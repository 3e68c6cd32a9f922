/*
 * Implements BranchStore over offline data kept in preferences. Branches and queued LocationLog
 * entries are read from PrefStore, and the tracking state comes from the ToggleState flag.
 * setBranchNo does not store a branch number: it removes a queued log whose keyID equals the given
 * value and rewrites the stored list.
 */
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
     * Works on a copied list, drops only the first entry whose keyID matches, then writes the
     * whole list back to preferences.
     */
    override fun setBranchNo(branchNo: String) = removeItemByKey(branchNo)

    override fun getLocationLogs(): List<LocationLog> = getOfflineItems()

    override fun getLocationTracking(): Boolean? = isOfflineMode()

    fun removeItemByKey(keyID: String) {
        // The entries are copied into a LinkedList so one can be removed before the whole list is
        // assigned back.
        val itemsOffline = LinkedList(localStorage.offlineClocking)
        var itemToRemove: LocationLog? = null
        for (item in itemsOffline) {
            if (item.keyID == keyID) {
                itemToRemove = item
                break
            }
        }
        // If no keyID matched, itemToRemove stays null, and in a list without null entries indexOf
        // returns -1, so nothing is removed.
        val index = itemsOffline.indexOf(itemToRemove)
        if (index >= 0) itemsOffline.removeAt(index)
        // The list is written back even when nothing was removed.
        localStorage.offlineClocking = itemsOffline
    }

    /**
     * The flag's value is passed through as is, so an unset value comes back as null.
     */
    fun isOfflineMode(): Boolean? = offlineModel.getFlag().value

    /**
     * Missing preference data yields an empty list instead of null.
     */
    override fun getBranches(): List<Branch> = localStorage.branches ?: emptyList()

    fun getOfflineItems(): List<LocationLog> = localStorage.offlineClocking ?: emptyList()

}
