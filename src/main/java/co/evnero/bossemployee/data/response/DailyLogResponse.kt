/*
 * Gson envelope pairing a nullable list of daily attendance records with success, error and errors
 * strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class DailyLogResponse(
    @field:SerializedName("data") val data: List<DailyClockResponse>?,
    @field:SerializedName("success") val success: String?,
    @field:SerializedName("error") val error: String?,
    @field:SerializedName("errors") val errors: String?
)
