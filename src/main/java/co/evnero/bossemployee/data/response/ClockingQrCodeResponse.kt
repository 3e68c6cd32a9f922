/*
 * Gson model of a clocking QR code reply: success flag, error text and nested data, all nullable.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class ClockingQrCodeResponse(
    @SerializedName("success") var success: Boolean?,
    @SerializedName("error") var error: String?,
    @SerializedName("data") var data: DataClockingQrCodeResponse?
)
