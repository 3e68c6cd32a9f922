/*
 * Pairs a trip transportation ID with its type; the JSON key TransportationType is stored in the
 * property named transportation.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class Transportation(
	@SerializedName("TripTransportationID")
	var tripTransportationID: String?,
	@SerializedName("TransportationType")
	var transportation: String?,
)
