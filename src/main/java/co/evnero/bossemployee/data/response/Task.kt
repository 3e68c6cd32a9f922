/*
 * Models one task as the server sends it, with JSON keys using Assessment names, its steps nested
 * as TaskDetails and its extra assignees as TaskAdditionalEmployee entries. Each step can carry
 * its own progress history, so one Task holds a three-level tree.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Progress is the only parameter without a default, so Kotlin callers must pass it. Flags such as
 * IsClosed and Status stay Strings. Only details and additionalEmployees are var, so they can be
 * replaced after parsing.
 */
class Task(
    @SerializedName("AssessmentNo") val assessmentNo: String? = null,
    @SerializedName("AssessmentTitle") val assessmentTitle: String? = null,
    @SerializedName("EmployeeNo") val employeeNo: String? = null,
    @SerializedName("AssessmentDate") val assessmentDate: String? = null,
    @SerializedName("Remarks") val remarks: String? = null,
    @SerializedName("CreatedBy") val createdBy: String? = null,
    @SerializedName("CreatedOn") val createdOn: String? = null,
    @SerializedName("UpdateBy") val updateBy: String? = null,
    @SerializedName("UpdateOn") val updateOn: String? = null,
    @SerializedName("TargetDate") val targetDate: String? = null,
    @SerializedName("IsClosed") val isClosed: String? = null,
    @SerializedName("CloseRemarks") val closeRemarks: String? = null,
    @SerializedName("ClosedBy") val closedBy: String? = null,
    @SerializedName("ClosedOn") val closedOn: String? = null,
    @SerializedName("Status") val status: String? = null,
    @SerializedName("StatusName") val statusName: String? = null,
    @SerializedName("Progress") val progress: String?,
    @SerializedName("EmployeeID") val employeeID: String? = null,
    @SerializedName("EmployeeName") val employeeName: String? = null,
    @SerializedName("Details") var details: List<TaskDetails>? = null,
    @SerializedName("AdditionalEmployees") var additionalEmployees: List<TaskAdditionalEmployee>? = null
)
