/*
 * Describes one absence reason as Gson reads it, with its colour given both as separate Red, Green
 * and Blue strings and as HexColor.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class AbsenceReason(
    @SerializedName("AbsenceReasonNo")
    var absenceReasonNo: String?,
    @SerializedName("AbsenceReasonName")
    var absenceReasonName: String?,
    @SerializedName("Red")
    var red: String?,
    @SerializedName("Green")
    var green: String?,
    @SerializedName("Blue")
    var blue: String?,
    @SerializedName("HexColor")
    var hexColor: String?,
    @SerializedName("IsSystem")
    var isSystem: String?

)
