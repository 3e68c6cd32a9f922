/*
 * Describes one work log entry that Gson reads from the JSON keys named in each SerializedName;
 * every field defaults to null, so any key missing from the payload stays null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * The offline flags arrive as nullable strings rather than booleans, so callers compare their text
 * instead of testing them as true or false.
 */
class Working(
        @SerializedName("Date") val date: String? = null,
        @SerializedName("LogTypeName") val logTypeName: String? = null,
        @SerializedName("Duration") val duration: String? = null,
        @SerializedName("BranchName") val branchName: String? = null,
        @SerializedName("EmployeeID") val employeeID: String? = null,
        @SerializedName("EmployeeName") val employeeName: String? = null,
        @SerializedName("DateStart") val dateStart: String? = null,
        @SerializedName("DateEnd") val dateEnd: String? = null,
        @SerializedName("TimeZone") val timezone: String? = null,
        @SerializedName("IsOfflineIn") val isOfflineIn: String? = null,
        @SerializedName("IsOfflineOut") val isOfflineOut: String? = null
)
