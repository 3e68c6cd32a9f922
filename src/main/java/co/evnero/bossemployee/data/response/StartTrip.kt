/*
 * Wraps a trip-start reply: error and success as strings, with the StartTripDetail under data.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class StartTrip(
    @SerializedName("error")
    var error: String?,
    @SerializedName("success")
    var success: String?,
    @SerializedName("data")
    var data: StartTripDetail?
)
