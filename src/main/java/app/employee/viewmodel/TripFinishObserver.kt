package app.employee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ext.Resource
import app.prefs.PrefStore
import app.state.session.HomeState
import co.evnero.bossemployee.data.response.TripFinish

/**
 * Observer that runs TripFinishAction for each finish-trip result: it goes to tripResult and, on
 * success, the ongoing trip and the stored log activity are cleared.
 */
class TripFinishObserver(val outer: TripFinishObserver.Outer) : Observer<Resource<TripFinish>> {
    interface Outer {
        val tripResult: MutableLiveData<Resource<TripFinish>?>
        val homeRepository: HomeState
        val localStorage: PrefStore
    }

    override fun onChanged(value: Resource<TripFinish>) {
        try {
            TripFinishAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
