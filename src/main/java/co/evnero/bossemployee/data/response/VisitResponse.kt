/*
 * Holds one visit record parsed by Gson, covering the visited branch and company, the employee,
 * the log date and time zone, a file name and remarks.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality, hashCode and copy cover all twelve properties, and the property
 * named UUID keeps its upper-case spelling.
 */
data class VisitResponse (
        @SerializedName("FileName") var fileName: String?,
        @SerializedName("Remarks") var remarks: String?,
        @SerializedName("VisitingBranchAddress") var visitingBranchAddress: String?,
        @SerializedName("VisitingBranchName") var visitingBranchName: String?,
        @SerializedName("EmployeeID") var employeeID: String?,
        @SerializedName("EmployeeName") var employeeName: String?,
        @SerializedName("LogDate") var logDate: String?,
        @SerializedName("UUID") var UUID: String?,
        @SerializedName("TimeZone") var timeZone: String?,
        @SerializedName("VisitingCompany") var visitingCompany: String?,
        @SerializedName("VisitingCompanyName") var visitingCompanyName: String?,
        @SerializedName("FullIconPath") var fullIconPath: String?
)
