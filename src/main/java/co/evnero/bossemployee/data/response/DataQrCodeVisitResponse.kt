/*
 * Holds a Gson-parsed QR visit reply naming the visited branch and company, the employee number
 * and the user name.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable, and absent keys stay null.
 */
data class DataQrCodeVisitResponse(
    @SerializedName("VisitedBranchNo")
    var visitedBranchNo: String?,

    @SerializedName("VisitedBranchName")
    var visitedBranchName: String?,

    @SerializedName("VisitedCompanyID")
    var visitedCompanyID: String?,

    @SerializedName("VisitedCompanyName")
    var visitedCompanyName: String?,

    @SerializedName("EmployeeNo")
    var employeeNo: String?,

    @SerializedName("UserName")
    var userName: String?
)
