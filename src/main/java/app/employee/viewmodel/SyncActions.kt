package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

/**
 * Sync, reload and refresh results of the home data, each published on its own event before the follow-up loads run.
 */
interface SyncActions {
    val syncEvent: SingleLiveEvent<Resource<*>>
    val reloadEvent: SingleLiveEvent<Resource<*>>
    val refreshEvent: SingleLiveEvent<Resource<*>>
    fun reloadHome()
    fun syncAll()
    fun syncEmployee()
    fun refreshBranches()

    /** Hands each result to BranchRefreshAction, which posts it on syncEvent. */
    class Sync(val host: SyncActions) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                BranchRefreshAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to HomeRefreshAction, which posts it on reloadEvent, then reloads home and syncs. */
    class Reload(val host: SyncActions) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                HomeRefreshAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to HomeSyncAction, which posts it on refreshEvent, then syncs and refreshes the branches. */
    class Refresh(val host: SyncActions) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                HomeSyncAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
