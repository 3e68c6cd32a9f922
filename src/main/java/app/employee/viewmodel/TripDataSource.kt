/*
 * Declares a trip contract. LiveData members expose branches, trip state, start and finish
 * results, the distance matrix and status, while plain methods send trip commands. Three default
 * methods only rename calls, passing their arguments unchanged and in the same positions to
 * saveTrip, updateTrip and setTripId. An implementer therefore only has to supply the base
 * methods.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.DistanceMatrix
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.OnTrip
import co.evnero.bossemployee.data.response.StartTrip
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.TripFinish
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation

interface TripDataSource {
    val branches: LiveData<List<Branch>>
    val onTrip: LiveData<OnTrip>
    val startTrip: LiveData<Resource<StartTrip>>
    val bgGeo: BackgroundGeolocation
    val tripRunning: LiveData<Boolean>
    val distanceMatrix: LiveData<Resource<DistanceMatrix>>
    val tripStatus: LiveData<Resource<StatusResponse>>
    val tripFinish: LiveData<Resource<TripFinish>>

    fun saveTrip(text1: String, text2: String, text3: String, text4: String, text5: String)
    fun setDriverId(driverId: String)
    fun stopTrip()
    fun updateTrip(text1: String, text2: String, text3: String, text4: String, text5: String, text6: String)
    fun setTripId(tripId: String)
    fun setLocation(text1: String, text2: String)
    fun buildBgGeo(text: String)
    /**
     * Returns its list directly, unlike the LiveData members above.
     */
    fun getMaintenanceModules(): List<MaintenanceModule>

    /** TripObserver's names for saveTrip, updateTrip and setTripId. */
    fun startTrip(lat: String, lng: String, remarks: String, tripTransportationID: String, tz: String) = saveTrip(lat, lng, remarks, tripTransportationID, tz)
    /**
     * latitude, longitude, remarks, distance, durationSecond and tripID become text1 through
     * text6, in that order.
     */
    fun finishTrip(latitude: String, longitude: String, remarks: String, distance: String, durationSecond: String, tripID: String) =
        updateTrip(latitude, longitude, remarks, distance, durationSecond, tripID)
    /**
     * The single argument is passed unchanged to setTripId, and nothing else is done.
     */
    fun finishTripWithBody(test: String) = setTripId(test)
}
