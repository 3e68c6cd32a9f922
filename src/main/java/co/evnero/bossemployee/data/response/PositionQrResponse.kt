/*
 * Gson maps the PositionName and PositionNo JSON keys onto these two nullable strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class PositionQrResponse(
    @SerializedName("PositionName")
    var positionName: String?,
    @SerializedName("PositionNo")
    var positionNo: String?
)
