package app.trip

import androidx.lifecycle.LiveData
import app.employee.viewmodel.TripDataSource
import co.evnero.bossemployee.data.response.OnTrip
import d2.q.t
import g2.w.a.a

class TripViewModel(val tripRepository: TripDataSource) : t() {
    val currentTripLazy = a.W { tripRepository.getTripRunning() }
    val tripStatusLazy = a.W { tripRepository.getOnTrip() }
    val tripRoutesLazy = a.W { tripRepository.getBranches() }
    val tripStopsLazy = a.W { tripRepository.getTripStatus() }
    val tripDetailsLazy = a.W { tripRepository.getStartTrip() }
    val tripHistoryLazy = a.W { tripRepository.getDistanceMatrix() }
    val tripSummaryLazy = a.W { tripRepository.getTripFinish() }

    /**
     * Read through tripStatusLazy, which wraps getOnTrip().
     */
    val trip: LiveData<OnTrip>
        get() = tripStatusLazy.value

    fun sendAction(action: String){
        // Every action string goes to setDriverId; all the callbacks in this package report
        // through here.
        tripRepository.setDriverId(action)
    }
}
