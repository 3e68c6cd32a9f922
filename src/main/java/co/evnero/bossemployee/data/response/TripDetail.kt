/*
 * One tracked trip point (ID, latitude, longitude and time), all nullable strings defaulting to
 * null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class TripDetail(
    @SerializedName("ID")
    val id: String? = null,
    @SerializedName("Lat")
    val lat: String? = null,
    @SerializedName("Lng")
    val lng: String? = null,
    @SerializedName("Time")
    val time: String? = null,
)
