/*
 * Gson model of one clocking request row, mapping each capitalised JSON key to a mutable, nullable
 * string property with no parsing or checks.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field, including the IsOffline flag, the coordinates and the timestamps, is kept as raw
 * text, so callers convert values themselves. A key absent from the JSON leaves its property null,
 * and as a plain class it has no value-based equals or toString.
 */
class ClockingRequest(
    @SerializedName("RequestStatusID") var requestStatusID: String?,
    @SerializedName("CreatedBy") var createdBy: String?,
    @SerializedName("LogTypeName") var logTypeName: String?,
    @SerializedName("CompanyID") var companyID: String?,
    @SerializedName("UpdateOn") var updateOn: String?,
    @SerializedName("UpdateRemarks") var updateRemarks: String?,
    @SerializedName("Latitude") var latitude: String?,
    @SerializedName("IsOffline") var isOffline: String?,
    @SerializedName("Longitude") var longitude: String?,
    @SerializedName("DateTime") var dateTime: String?,
    @SerializedName("UpdateBy") var updateBy: String?,
    @SerializedName("ClockingRequestID") var clockingRequestID: String?,
    @SerializedName("TimeZone") var timeZone: String?,
    @SerializedName("MediaID") var mediaID: String?,
    @SerializedName("Remarks") var remarks: String?,
    @SerializedName("LogTypeNo") var logTypeNo: String?,
    @SerializedName("EmployeeNo") var employeeNo: String?,
    @SerializedName("FullMediaPath") var fullMediaPath: String?,
    @SerializedName("CreatedOn") var createdOn: String?,
    @SerializedName("EmployeeName") var employeeName: String?,
    @SerializedName("EmployeeID") var employeeID: String?
)
