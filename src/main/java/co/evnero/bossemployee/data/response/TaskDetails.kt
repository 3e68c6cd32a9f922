/*
 * Holds one step of a task, tied back to its task by AssessmentNo, with its finish state, value,
 * audit fields and a nested list of TaskProgress history.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin code can build an empty instance. IsFinished and
 * AssessmentValue arrive as Strings.
 */
class TaskDetails(
    @SerializedName("AssessmentDetailNo") val assessmentDetailNo: String? = null,
    @SerializedName("AssessmentNo") val assessmentNo: String? = null,
    @SerializedName("AssessmentName") val assessmentName: String? = null,
    @SerializedName("IsFinished") val isFinished: String? = null,
    @SerializedName("FinishDate") val finishDate: String? = null,
    @SerializedName("AssessmentValue") val assessmentValue: String? = null,
    @SerializedName("Remarks") val remarks: String? = null,
    @SerializedName("CreatedBy") val createdBy: String? = null,
    @SerializedName("CreatedOn") val createdOn: String? = null,
    @SerializedName("UpdateBy") val updateBy: String? = null,
    @SerializedName("UpdateOn") val updateOn: String? = null,
    @SerializedName("ProgressHistory") val progressHistory: List<TaskProgress>? = null
)
