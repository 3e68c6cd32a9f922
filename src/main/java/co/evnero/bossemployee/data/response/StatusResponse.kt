/*
 * Carries a generic server reply: error, success and message text plus a numeric status code.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class StatusResponse(

    @SerializedName("error") var error: String?,
    @SerializedName("success") var success: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("message") var message: String?
)
