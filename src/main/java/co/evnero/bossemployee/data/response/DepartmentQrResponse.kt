/*
 * Holds one department's name and number from the QR reply's Department list.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class DepartmentQrResponse(
    @SerializedName("DepartmentName")
    var departmentName: String?,

    @SerializedName("DepartmentNo")
    var departmentNo: String?
)
