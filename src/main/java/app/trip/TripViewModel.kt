/*
 * Exposes trip data from the repository as lazily fetched properties and routes action text to the
 * repository. The trip, onTrip and liveData properties all return the same onTrip source, and
 * addLog is an alias of sendAction.
 */
package app.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.employee.viewmodel.TripDataSource
import co.evnero.bossemployee.data.response.OnTrip

class TripViewModel(val tripRepository: TripDataSource) : ViewModel() {
    /**
     * Each lazy reads its repository property once on first access and then keeps that value.
     */
    val currentTripLazy = lazy { tripRepository.tripRunning }
    val tripStatusLazy = lazy { tripRepository.onTrip }
    val tripRoutesLazy = lazy { tripRepository.branches }
    val tripStopsLazy = lazy { tripRepository.tripStatus }
    val tripDetailsLazy = lazy { tripRepository.startTrip }
    val tripHistoryLazy = lazy { tripRepository.distanceMatrix }
    val tripSummaryLazy = lazy { tripRepository.tripFinish }

    /**
     * Read through tripStatusLazy, which wraps onTrip.
     */
    val trip: LiveData<OnTrip>
        get() = tripStatusLazy.value

    fun sendAction(action: String){
        tripRepository.setDriverId(action)
    }

    /** The names the Java observers (TripObserver, AppUiUtils) use for the running trip, the log and the repository. */
    val onTrip: LiveData<OnTrip>
        get() = tripStatusLazy.value
    val liveData: LiveData<OnTrip>
        get() = tripStatusLazy.value
    fun addLog(action: String) = sendAction(action)
    /**
     * Exposes the constructor's repository as a plain Java field.
     */
    @JvmField val repository: TripDataSource = tripRepository
}
