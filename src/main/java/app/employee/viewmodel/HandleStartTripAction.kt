/*
 * Runs once a start trip result arrives and always publishes it to startTrip first. When the
 * result has no error message and its error is "0", it builds an OnTrip from the started trip and
 * writes it into the home data held by homeRepository.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.OnTrip
import co.evnero.bossemployee.data.response.StartTrip
import kotlin.jvm.internal.Lambda

class HandleStartTripAction(val owner: TripRepository.StartTripObserver, val result: Resource<StartTrip>) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        owner.`this$0`.startTrip.pending(result)
        if (result.getErrorMessage() == null) {
            val startTrip = result.data
            if (startTrip?.error == "0") {
                // Mark the started trip as the ongoing trip on the home data
                val data = (result.data as StartTrip).data!!
                // Slots that are not filled from the start data are null.
                val onTrip = OnTrip(
                    data.branchName, null, data.tripID, data.username, data.startedOn, data.startLatitude,
                    data.startLongitude, data.startBranchNo, null, null, null, null, null, null, null, null,
                    data.startRemarks, null, null, "1", data.tripTransportationID, data.timezone
                )
                val homeData = owner.`this$0`.homeRepository.getHomeData().value
                if (homeData != null) {
                    homeData.onTrip = onTrip
                }
                // Called even when no home data was held, in which case null is passed on.
                owner.`this$0`.homeRepository.setHomeData(homeData)
            }
        }
    }
}
