package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import co.evnero.bossemployee.data.response.DistanceMatrix
import co.evnero.bossemployee.data.response.OnTrip
import co.evnero.bossemployee.data.response.StartTrip
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.TripFinish

import app.ext.Resource
import app.state.session.HomeState

/**
 * The trip requests in the form employee.viewmodel.TripRepository makes them, served by this
 * package's TripRepository. Each result arrives on the same event as there.
 */
class TripService(private val tripRepository: TripRepository, private val homeState: HomeState) {

    /**
     * The trip that came with the last isontripv2 answer; null when none is running.
     */
    private var runningTrip: OnTrip? = null

    fun getStatus(): LiveData<Resource<StatusResponse>> = tripRepository.status

    fun getStartTrip(): LiveData<Resource<StartTrip>> = tripRepository.startTrip

    fun getDistanceMatrix(): LiveData<Resource<DistanceMatrix>> = tripRepository.distanceMatrix

    fun getTripFinish(): LiveData<Resource<TripFinish>> = tripRepository.tripFinish

    /**
     * True when the isontripv2 answer carries a running trip. The trip itself is kept for
     * fetchOnTrip; a failed request keeps its message and has no flag.
     */
    fun getIsOnTrip(): LiveData<Resource<Boolean>> =
        Transformations.map(tripRepository.isOnTrip) { result ->
            runningTrip = result.data?.data
            Resource(result.data?.let { it.data != null }, result.error)
        }

    fun checkIsOnTrip(username: String) {
        tripRepository.isOnTrip(username)
    }

    /**
     * Puts the running trip into the home data, where the trip screen reads it. The trip came with
     * the isontripv2 answer for this username, so no second request is made. Without loaded home
     * data nothing changes.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchOnTrip(username: String) {
        val homeData = homeState.getHomeData().value ?: return
        homeData.onTrip = runningTrip
        homeState.setHomeData(homeData)
    }

    /**
     * Sends test to the socket finish endpoint as it stands; the answer arrives on getStatus.
     */
    fun setTestValue(test: String) {
        tripRepository.finishTrip(test)
    }

    fun fetchDistanceMatrix(username: String, origins: String, destinations: String) {
        tripRepository.distanceMatrix(username, origins, destinations)
    }

    fun startTrip(token: String, lat: String, lng: String, remarks: String, tripTransportationID: String, tz: String) {
        tripRepository.startTrip(token, lat, lng, remarks, tripTransportationID, tz)
    }

    /**
     * Finishes the trip on the API with the action log and the device details; the answer arrives
     * on getTripFinish.
     */
    fun saveTripLog(token: String, latitude: String, longitude: String, remarks: String, distance: String,
                    durationSecond: String, tripID: String, types: List<String>, actions: List<String>,
                    times: List<String>, transportation: String, manufacturer: String, model: String,
                    version: String, appVersion: String, os: String) {
        tripRepository.saveTripLog(token, latitude, longitude, remarks, distance, durationSecond, tripID,
                types, actions, times, transportation, manufacturer, model, version, appVersion, os)
    }
}
