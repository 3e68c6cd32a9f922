/*
 * Implements TripRepository by forwarding each call to one of three Retrofit clients and posting
 * the outcome on a private SingleLiveEvent. Start, on-trip check and trip-log save go through
 * ApiService, finishTrip goes through FinishTripApi, and distance queries go through DistanceApi.
 * Every callback has the same shape: on success it wraps the response body in a Resource, and on
 * error it wraps null with the exception or Throwable message. The read-only properties hand out
 * those events typed as LiveData for observers.
 */
package app.data.repository

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.DistanceMatrix
import co.evnero.bossemployee.data.response.IsOnTrip
import co.evnero.bossemployee.data.response.StartTrip
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.TripFinish

import app.ext.ApiService
import app.ext.DistanceApi
import app.ext.FinishTripApi
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * socketApiService is used only by finishTrip, and googleApiService only by distanceMatrix.
 */
class TripRepositoryImpl(private val apiService: ApiService,
                         private val socketApiService: FinishTripApi,
                         private val googleApiService: DistanceApi
) : TripRepository {
    /**
     * statusLiveData is fed only by finishTrip and read through status. Each of the other four
     * events is fed by exactly one method.
     */
    private val statusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val startTripLiveData = SingleLiveEvent<Resource<StartTrip>>()
    private val isOnTripLiveData = SingleLiveEvent<Resource<IsOnTrip>>()
    private val tripFinishLiveData = SingleLiveEvent<Resource<TripFinish>>()
    private val distanceMatrixLiveData = SingleLiveEvent<Resource<DistanceMatrix>>()

    /**
     * Position, remarks, transport id and time zone tz pass through unchanged; nothing is
     * validated here.
     */
    override fun startTrip(apiKey: String, lat: String, lng: String, remarks: String, tripTransportationID: String, tz: String) {
        apiService.startTrip(apiKey, lat, lng, remarks, tripTransportationID, tz).enqueue(object : Callback<StartTrip> {
            override fun onResponse(call: Call<StartTrip>, response: Response<StartTrip>) {
                try {
                    // A non-2xx reply reaches this point with a null body and is posted as a
                    // Resource built from null alone. The catch runs only if something in this
                    // block throws.
                    startTripLiveData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    startTripLiveData.pending(Resource(null, e.localizedMessage))
                }

            }

            // Transport and conversion failures land here instead of in onResponse.
            override fun onFailure(call: Call<StartTrip>, t: Throwable) {
                startTripLiveData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override val startTrip: LiveData<Resource<StartTrip>>
        get() = startTripLiveData

    /**
     * Despite its name, this does not fill tripFinish; the result goes to statusLiveData and is
     * observed through status.
     */
    override fun finishTrip(test: String) {
        socketApiService.finishTrip(test).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusLiveData.pending(Resource(null, e.localizedMessage))
                }

            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Sends the log to ApiService.finishTrip and posts the TripFinish result on
     * tripFinishLiveData. All sixteen parameters pass through in the same order.
     */
    override fun saveTripLog(apiKey: String, latitude: String, longitude: String, remarks: String,
                             distance: String, durationSecond: String, tripID: String, logTypeNo: List<String>,
                             logAction: List<String>, logTime: List<String>, isAndroid: String, deviceName: String,
                             deviceModel: String, deviceOsVersion: String, appVersion: String,
                             isCompanyApp: String) {
        apiService.finishTrip(apiKey, latitude, longitude, remarks, distance, durationSecond,
                tripID, logTypeNo, logAction, logTime, isAndroid, deviceName, deviceModel, deviceOsVersion,
                appVersion, isCompanyApp).enqueue(object : Callback<TripFinish> {
            override fun onResponse(call: Call<TripFinish>, response: Response<TripFinish>) {
                try {
                    tripFinishLiveData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    tripFinishLiveData.pending(Resource(null, e.localizedMessage))
                }

            }

            override fun onFailure(call: Call<TripFinish>, t: Throwable) {
                tripFinishLiveData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override val tripFinish: LiveData<Resource<TripFinish>>
        get() = tripFinishLiveData

    /**
     * Reads only the server's answer on whether a trip is running. No local flag is kept, so each
     * check needs a fresh call.
     */
    override fun isOnTrip(apiKey: String) {
        apiService.isOnTrip(apiKey).enqueue(object : Callback<IsOnTrip> {
            override fun onResponse(call: Call<IsOnTrip>, response: Response<IsOnTrip>) {
                try {
                    isOnTripLiveData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    isOnTripLiveData.pending(Resource(null, e.localizedMessage))
                }

            }

            override fun onFailure(call: Call<IsOnTrip>, t: Throwable) {
                isOnTripLiveData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    override val isOnTrip: LiveData<Resource<IsOnTrip>>
        get() = isOnTripLiveData

    /**
     * apiKey goes to DistanceApi.getTripDistance together with origins and destinations exactly as
     * given, so their format is whatever that client expects.
     */
    override fun distanceMatrix(apiKey: String, origins: String, destinations: String) {
        googleApiService.getTripDistance(apiKey, origins, destinations).enqueue(object : Callback<DistanceMatrix> {
            override fun onResponse(call: Call<DistanceMatrix>, response: Response<DistanceMatrix>) {
                try {
                    distanceMatrixLiveData.pending(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    distanceMatrixLiveData.pending(Resource(null, e.localizedMessage))

                }

            }

            override fun onFailure(call: Call<DistanceMatrix>, t: Throwable) {
                distanceMatrixLiveData.pending(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Exposes finishTrip's result, not saveTripLog's.
     */
    override val status: LiveData<Resource<StatusResponse>>
        get() = statusLiveData

    override val distanceMatrix: LiveData<Resource<DistanceMatrix>>
        get() = distanceMatrixLiveData
}
