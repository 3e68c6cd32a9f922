package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.ui.widget.SingleLiveEvent

/**
 * Profile check, load and save results, each published on its own event.
 */
interface ProfileActions {
    val profileCheckEvent: SingleLiveEvent<Resource<*>>
    val profileLoadEvent: SingleLiveEvent<Resource<*>>
    val profileSaveEvent: SingleLiveEvent<Resource<*>>

    /** Hands each result to ProfileLoadAction, which posts it on profileCheckEvent. */
    class ProfileCheck(val host: ProfileActions) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                ProfileLoadAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to ProfileRefreshAction, which posts it on profileLoadEvent. */
    class ProfileLoad(val host: ProfileActions) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                ProfileRefreshAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to PositionRefreshAction, which posts it on profileSaveEvent. */
    class ProfileSave(val host: ProfileActions) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                PositionRefreshAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
