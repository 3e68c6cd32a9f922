/*
 * Wraps a status response: error and success as strings, an integer status, a message and an
 * OnTrip payload under data, each nullable.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class TripFinish(
	@SerializedName("error")
	var error: String?,
	@SerializedName("success")
	var success: String?,
	@SerializedName("status")
	var status: Int?,
	@SerializedName("message")
	var message: String?,
	@SerializedName("data")
	var data: OnTrip?,
)
