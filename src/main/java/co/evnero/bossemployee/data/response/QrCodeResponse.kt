/*
 * Wraps a QR code reply: error, success and message text, an integer status and a nested
 * DataQrCodeResponse payload.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class QrCodeResponse(
    @SerializedName("error")
    var error: String?,
    @SerializedName("success")
    var success: String?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("data")
    var data: DataQrCodeResponse?
)
