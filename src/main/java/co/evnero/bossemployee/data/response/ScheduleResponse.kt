/*
 * Describes one work schedule as Gson reads it: check-in and check-out, break and overtime times,
 * flags and minute counts, plus who created and updated it and when.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, including flags such as IsOvertime and HasBreakTime and the
 * minute counts, so callers must parse or compare the text themselves and handle null.
 */
data class ScheduleResponse(
    @SerializedName("ScheduleNo")
    var scheduleNo: String?,
    @SerializedName("ScheduleName")
    var scheduleName: String?,
    @SerializedName("CompanyID")
    var companyID: String?,
    @SerializedName("CheckIn")
    var checkIn: String?,
    @SerializedName("CheckOut")
    var checkOut: String?,
    @SerializedName("BreakOut")
    var breakOut: String?,
    @SerializedName("BreakIn")
    var breakIn: String?,
    @SerializedName("OvertimeIn")
    var overtimeIn: String?,
    @SerializedName("OvertimeOut")
    var overtimeOut: String?,
    @SerializedName("IsOvertime")
    var isOvertime: String?,
    @SerializedName("DirectlyOvertime")
    var directlyOvertime: String?,
    @SerializedName("OvertimeMinute")
    var overtimeMinute: String?,
    @SerializedName("HasBreakTime")
    var hasBreakTime: String?,
    @SerializedName("BreakTimeMinute")
    var breakTimeMinute: String?,
    @SerializedName("CreatedBy")
    var createdBy: String?,
    @SerializedName("CreatedOn")
    var createdOn: String?,
    @SerializedName("UpdateBy")
    var updateBy: String?,
    @SerializedName("UpdateOn")
    var updateOn: String?
)
