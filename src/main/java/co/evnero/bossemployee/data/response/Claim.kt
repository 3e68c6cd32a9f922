/*
 * Describes one claim request as Gson maps it from JSON, with its employee, claim type, amount,
 * attached media, status and validation details. Every property is a nullable String var,
 * including the amount, the dates and RequestStatusID, so callers must null-check them and parse
 * them.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Numeric keys and display names arrive together, as ClaimTypeNo with ClaimTypeName and EmployeeNo
 * with EmployeeName, so showing a claim needs no extra lookup.
 */
class Claim (
    @SerializedName("EmployeeName")
    var employeeName: String?,

    @SerializedName("ClaimTypeName")
    var claimTypeName: String?,

    @SerializedName("ClaimRequestNo")
    var claimRequestNo: String?,

    @SerializedName("EmployeeNo")
    var employeeNo: String?,

    @SerializedName("ClaimTypeNo")
    var claimTypeNo: String?,

    @SerializedName("ClaimDate")
    var claimDate: String?,

    @SerializedName("ClaimAmount")
    var claimAmount: String?,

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
    var remarks: String?
)
