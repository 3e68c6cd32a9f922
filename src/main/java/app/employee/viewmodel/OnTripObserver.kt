package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.state.session.HomeState
import co.evnero.bossemployee.data.response.IsOnTrip

/**
 * Observer that runs SetOnTripAction for each on-trip check, which stores the ongoing trip (or
 * none) in the home data of outer.homeRepository.
 */
class OnTripObserver(val outer: OnTripObserver.Outer) : Observer<Resource<IsOnTrip>> {
    interface Outer {
        val homeRepository: HomeState
    }

    override fun onChanged(value: Resource<IsOnTrip>) {
        try {
            SetOnTripAction(this, value).invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
