/*
 * Gson fills the result of a visit-logging call from JSON; status is the only numeric field, the
 * rest are nullable Strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LogVisitResponse(
    @SerializedName("error") var error: String?,
    @SerializedName("success") var success: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("message") var message: String?
)
