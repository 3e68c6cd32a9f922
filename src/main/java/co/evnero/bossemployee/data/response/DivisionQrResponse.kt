/*
 * Holds one division's name and number from the QR reply's Division list.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class DivisionQrResponse(

    @SerializedName("DivisionName")
    var divisionName: String?,

    @SerializedName("DivisionNo")
    var divisionNo: String?
)
