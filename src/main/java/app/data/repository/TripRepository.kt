/*
 * Declares the trip operations: start, finish, check whether a trip is running, query distances
 * and save the trip log. Each call returns nothing; its outcome appears later on the matching
 * LiveData property.
 */
package app.data.repository

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.DistanceMatrix
import co.evnero.bossemployee.data.response.IsOnTrip
import co.evnero.bossemployee.data.response.StartTrip
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.TripFinish

import app.ext.Resource

interface TripRepository {
    fun startTrip(apiKey: String, lat: String, lng: String, remarks: String,
                  tripTransportationID: String, tz: String)

    /**
     * Takes a single string and no apiKey, unlike the other methods.
     */
    fun finishTrip(test: String)

    fun isOnTrip(apiKey: String)

    fun distanceMatrix(apiKey: String, origins: String, destinations: String)

    /**
     * Sends position, distance, duration, the three log lists and device details in one call. In
     * TripRepositoryImpl it is this call, not finishTrip, that fills tripFinish.
     */
    fun saveTripLog(apiKey: String, latitude: String, longitude: String, remarks: String,
                    distance: String, durationSecond: String, tripID: String, logTypeNo: List<String>,
                    logAction: List<String>, logTime: List<String>, isAndroid: String, deviceName: String,
                    deviceModel: String, deviceOsVersion: String, appVersion: String, isCompanyApp: String)

    val startTrip: LiveData<Resource<StartTrip>>

    val tripFinish: LiveData<Resource<TripFinish>>

    val isOnTrip: LiveData<Resource<IsOnTrip>>

    val distanceMatrix: LiveData<Resource<DistanceMatrix>>

    val status: LiveData<Resource<StatusResponse>>
}
