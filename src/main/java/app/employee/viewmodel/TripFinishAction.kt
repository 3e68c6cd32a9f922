/*
 * Publishes a trip-finish result. Only when it has no errorMessage and its error field equals "0"
 * does it clear onTrip on the home data and set localStorage.logActivity to null.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.TripFinish

class TripFinishAction(
    val owner: TripFinishObserver,
    val result: Resource<TripFinish>
) : Function0<Unit> {
    override fun invoke() {
        owner.outer.tripResult.setValue(result)
        if (result.errorMessage == null && result.data?.error == "0") {
            val value = owner.outer.homeRepository.getHomeData().value
            value?.onTrip = null
            owner.outer.homeRepository.setHomeData(value)
            owner.outer.localStorage.logActivity = null
        }
    }
}
