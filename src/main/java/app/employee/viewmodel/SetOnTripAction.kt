/*
 * Updates onTrip on the current home data only when the result has no errorMessage. A non-null
 * tripID stores the returned trip, and otherwise onTrip is cleared. An error leaves the home data
 * untouched.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.IsOnTrip

class SetOnTripAction(
    val owner: OnTripObserver,
    val result: Resource<IsOnTrip>
) : Function0<Unit> {
    override fun invoke() {
        if (result.errorMessage == null) {
            if (result.data?.data?.tripID != null) {
                val value = owner.outer.homeRepository.getHomeData().value
                value?.onTrip = result.data!!.data
                // The same object goes back through setHomeData, which also receives null when no
                // home data is held.
                owner.outer.homeRepository.setHomeData(value)
            } else {
                val value = owner.outer.homeRepository.getHomeData().value
                value?.onTrip = null
                owner.outer.homeRepository.setHomeData(value)
            }
        }
    }
}
