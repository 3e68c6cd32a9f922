/*
 * Describes one clocking log entry read from JSON: who logged, at which branch and address, when,
 * and with which log type. It also holds the location, time zone, file name and icon path, all as
 * read-only nullable strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Original and edited values sit side by side, as LogDate with EditedLogDate and LogTypeNo with
 * EditedLogTypeNo. Latitude, longitude and the IsOffline and UsingQRCode flags are kept as
 * strings.
 */
class Clocking (
    @SerializedName("FileName")
    val fileName: String?,

    @SerializedName("Remarks")
    val remarks: String?,

    @SerializedName("Address")
    val address: String?,

    @SerializedName("BranchName")
    val branchName: String?,

    @SerializedName("EmployeeID")
    val employeeID: String?,

    @SerializedName("EmployeeName")
    val employeeName: String?,

    @SerializedName("EditedLogDate")
    val editedLogDate: String?,

    @SerializedName("LogDate")
    val logDate: String?,

    @SerializedName("UUID")
    val uuid: String?,

    @SerializedName("LogTypeNo")
    val logTypeNo: String?,

    @SerializedName("EditedLogTypeNo")
    val editedLogTypeNo: String?,

    @SerializedName("LogTypeName")
    val logTypeName: String?,

    @SerializedName("Latitude")
    val latitude: String?,

    @SerializedName("Longitude")
    val longitude: String?,

    @SerializedName("TimeZone")
    val timezone: String?,

    @SerializedName("FullIconPath")
    val fullIconPath: String?,

    @SerializedName("IsOffline")
    val isOffline: String?,

    @SerializedName("UsingQRCode")
    val usingQRCode: String?
)
