/*
 * Holds a Gson-parsed QR code reply: branch, department, division and position lists plus a
 * StorageLeft value.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Missing JSON keys leave their fields null.
 */
data class DataQrCodeResponse(
    @SerializedName("Branch")
    var branch: List<BranchQrResponse>?,

    @SerializedName("Department")
    var department: List<DepartmentQrResponse>?,

    @SerializedName("Division")
    var division: List<DivisionQrResponse>?,

    @SerializedName("Position")
    var position: List<PositionQrResponse>?,

    @SerializedName("StorageLeft")
    var storageLeft: StorageLeft?
)
