/*
 * Wraps the reply to a clocking call: error and success texts, a numeric status, a message, and
 * the ClockResponseData payload under data.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class ClockResponse (
        @SerializedName("error")
        var error: String?,

        @SerializedName("success")
        var success: String?,

        @SerializedName("status")
        var status: Int?,

        @SerializedName("message")
        var message: String?,

        @SerializedName("data")
        var data: ClockResponseData
)
