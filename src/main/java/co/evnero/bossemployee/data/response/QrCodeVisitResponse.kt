/*
 * Carries a visit reply whose success flag is a nullable Boolean, alongside error text and a
 * DataQrCodeVisitResponse payload.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class QrCodeVisitResponse(
    @SerializedName("success")
    var success: Boolean?,
    @SerializedName("error")
    var error: String?,
    @SerializedName("data")
    var data: DataQrCodeVisitResponse?
)
