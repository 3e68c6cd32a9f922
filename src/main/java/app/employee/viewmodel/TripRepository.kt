/*
 * Combines TripService results, the home data and toggle flag stores and background geolocation
 * into SingleLiveEvents exposed through TripDataSource, and keeps an action log in PrefStore that
 * is uploaded with each trip update. The init block subscribes to each source with observeForever.
 * Start-trip results pass through HandleStartTripAction and then start geolocation with the trip
 * ID, a true on-trip check triggers fetchOnTrip, and finish results go to TripFinishObserver,
 * which reaches back through homeRepository and tripResult. Each request that sends the stored
 * token is skipped when it is null. setDriverId must have built the log before updateTrip sends
 * it.
 */
package app.employee.viewmodel

import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.data.repository.TripService
import app.ext.Resource
import app.model.payload.ActionLog
import app.prefs.PrefStore
import app.state.session.HomeState
import app.state.session.ToggleState
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.DistanceMatrix
import co.evnero.bossemployee.data.response.OnTrip
import co.evnero.bossemployee.data.response.StartTrip
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.TripFinish
import co.evnero.bossemployee.helper.geolocation.BgGeolocation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TripRepository(
    private val tripDataSource: TripService,
    private val homeModel: HomeState,
    private val offlineModel: ToggleState,
    override val localStorage: PrefStore,
    private val bgGeolocation: BgGeolocation
) : TripDataSource, TripFinishObserver.Outer {

    /**
     * Mirrors the ToggleState flag and is what tripRunning exposes.
     */
    private val offlineLiveData = SingleLiveEvent<Boolean>()
    private val onTripLiveData = SingleLiveEvent<OnTrip>()
    private val branchesLiveData = SingleLiveEvent<List<Branch>>()
    private val statusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val startTripLiveData = SingleLiveEvent<Resource<StartTrip>>()
    private val distanceMatrixLiveData = SingleLiveEvent<Resource<DistanceMatrix>>()
    private val tripFinishLiveData = SingleLiveEvent<Resource<TripFinish>>()

    init {
        offlineModel.getFlag().observeForever { offline ->
            try {
                offlineLiveData.value = offline
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        homeModel.getHomeData().observeForever { data ->
            try {
                onTripLiveData.value = data.onTrip
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tripDataSource.getStatus().observeForever { result ->
            try {
                statusLiveData.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tripDataSource.getStartTrip().observeForever { result ->
            try {
                // The start result is handled first, and geolocation is built only when both the
                // Resource data and its inner data are present, with a null tripID passed as an
                // empty string.
                HandleStartTripAction(StartTripObserver(), result).invoke()

                if (result.data != null) {
                    if (result.data!!.data != null) {
                        bgGeolocation.buildBgGeo(result.data!!.data!!.tripID ?: "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tripDataSource.getIsOnTrip().observeForever { result ->
            try {
                // Only a true on-trip answer with a stored token leads to fetchOnTrip, while false
                // or null is ignored. This is the second step of stopTrip, which only asks
                // checkIsOnTrip.
                result.data?.run {
                    if (this) {
                        if (getUsername() != null)
                            tripDataSource.fetchOnTrip(username = getUsername()!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tripDataSource.getDistanceMatrix().observeForever { result ->
            try {
                distanceMatrixLiveData.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Finish results are handled by TripFinishObserver, given this repository as its Outer so
        // it can reach homeRepository and tripResult.
        tripDataSource.getTripFinish().observeForever(TripFinishObserver(this))
    }

    /**
     * A missing module list comes back empty.
     */
    override fun getMaintenanceModules() = localStorage.maintenanceModules ?: listOf()

    override val branches = branchesLiveData

    /**
     * Emits the ToggleState flag values forwarded in init.
     */
    override val tripRunning get() = offlineLiveData

    override val tripStatus get() = statusLiveData

    override val startTrip get() = startTripLiveData

    override val onTrip get() = onTripLiveData

    override val distanceMatrix get() = distanceMatrixLiveData

    override val tripFinish get() = tripFinishLiveData

    override val bgGeo get() = bgGeolocation.bgGeo

    /**
     * Records the action as a type "2" entry, stamped with the current time as yyyy-MM-dd HH:mm:ss
     * using Locale.US and the default time zone. With no stored log a new ActionLog is built.
     * Otherwise one element is appended to each of the three parallel lists, so index i in
     * typeNos, actions and times describes the same entry.
     */
    override fun setDriverId(action: String) {
        localStorage.logActivity.run {

            if (this == null) {
                localStorage.logActivity =
                    ActionLog(
                        typeNo = "2",
                        action = action,
                        time = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.US
                        ).format(Calendar.getInstance().time)
                    )

            } else {
                // Append the entry to the stored log and save it again
                (typeNos as ArrayList<String>).add("2")
                (actions as ArrayList<String>).add(action)
                (times as ArrayList<String>).add(
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.US
                    ).format(Calendar.getInstance().time)
                )

                // Assigning the modified log back hands it to PrefStore to store.
                localStorage.logActivity = this
            }
        }
    }

    override fun setTripId(test: String) {
        tripDataSource.setTestValue(test)
    }

    override fun buildBgGeo(tripID: String) {
        bgGeolocation.buildBgGeo(tripID = tripID)
    }

    /**
     * Ends nothing here: it asks checkIsOnTrip, and the on-trip observer in init fetches the
     * current trip if the answer is true.
     */
    override fun stopTrip() {
        if (getUsername() != null)
            tripDataSource.checkIsOnTrip(username = getUsername()!!)
    }

    override fun setLocation(origins: String, destinations: String) {
        // The result arrives on distanceMatrix through the observer in init.
        if (getUsername() != null) {
            tripDataSource.fetchDistanceMatrix(
                username = getUsername()!!,
                origins = origins,
                destinations = destinations
            )
        }
    }

    override fun saveTrip(
        lat: String,
        lng: String,
        remarks: String,
        tripTransportationID: String,
        tz: String
    ) {
        if (getUsername() != null) {
            // The stored token is sent as token, and the reply comes back through getStartTrip,
            // whose observer in init starts geolocation.
            tripDataSource.startTrip(
                token = getUsername()!!,
                lat = lat,
                lng = lng,
                remarks = remarks,
                tripTransportationID = tripTransportationID,
                tz = tz
            )
        }
    }

    override fun updateTrip(
        latitude: String,
        longitude: String,
        remarks: String,
        distance: String,
        durationSecond: String,
        tripID: String
    ) {
        // Sends the whole stored action log with the trip data, and with a token present a missing
        // log or any null list throws NullPointerException. Device brand, model and OS release
        // come from Build, while transportation, appVersion and os are sent as fixed strings.
        localStorage.logActivity.run {
            if (getUsername() != null)
                tripDataSource.saveTripLog(
                    token = getUsername()!!,
                    latitude = latitude,
                    longitude = longitude,
                    remarks = remarks,
                    distance = distance,
                    durationSecond = durationSecond,
                    tripID = tripID,
                    types = this!!.typeNos!!,
                    actions = this.actions!!,
                    times = this.times!!,
                    transportation = "1",
                    manufacturer = Build.BRAND,
                    model = Build.MODEL,
                    version = Build.VERSION.RELEASE,
                    appVersion = "5.7.2.1",
                    os = "1"
                )
        }
    }

    /**
     * Returns the stored token, not an employee username, and the token-based requests here key on
     * it.
     */
    fun getUsername() = localStorage.token

    /** The home data store that HandleStartTripAction marks a started trip on and TripFinishAction clears. */
    override val homeRepository get() = homeModel

    /** Where TripFinishAction hands the finish result on to the trip screen. */
    @Suppress("UNCHECKED_CAST")
    override val tripResult get() = tripFinishLiveData as MutableLiveData<Resource<TripFinish>?>

    /** Gives HandleStartTripAction this repository as its outer instance. */
    inner class StartTripObserver {
        val `this$0`: TripRepository
            get() = this@TripRepository
    }
}
