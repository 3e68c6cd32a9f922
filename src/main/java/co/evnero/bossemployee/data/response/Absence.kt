/*
 * Holds one absence request as Gson reads it, mapping each PascalCase JSON key to a nullable
 * String property.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field stays a String, including dates, times, IDs and status, so any parsing or comparing
 * is left to callers. A key missing from the JSON leaves its property null, and the vars let
 * values change after parsing.
 */
class Absence(
    @SerializedName("EmployeeName")
    var employeeName: String?,
    @SerializedName("AbsenceReasonName")
    var absenceReasonName: String?,
    @SerializedName("AbsenceRequestNo")
    var absenceRequestNo: String?,
    @SerializedName("EmployeeNo")
    var employeeNo: String?,
    @SerializedName("AbsenceReasonNo")
    var absenceReasonNo: String?,
    @SerializedName("FromDate")
    var fromDate: String?,
    @SerializedName("ToDate")
    var toDate: String?,
    @SerializedName("FromTime")
    var fromTime: String?,
    @SerializedName("ToTime")
    var toTime: String?,
    @SerializedName("Description")
    var description: String?,
    @SerializedName("MediaID")
    var mediaID: String?,
    @SerializedName("RequestStatusID")
    var requestStatusID: String?,
    @SerializedName("CreatedBy")
    var createdBy: String?,
    @SerializedName("CreatedOn")
    var createdOn: String?,
    @SerializedName("UpdateBy")
    var updateBy: String?,
    @SerializedName("UpdateOn")
    var updateOn: String?,
    @SerializedName("FullMediaPath")
    var fullMediaPath: String?,
    @SerializedName("ValidatedBy")
    var validatedBy: String?,
    @SerializedName("ValidatedOn")
    var validatedOn: String?,
    @SerializedName("Remarks")
    var remarks: String?,


)
