/*
 * Models one progress entry with its remarks, creator, creation time and attached images, read by
 * Gson from the JSON keys named in each annotation.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * All values are kept as strings, Progress and CreatedOn included, so callers must parse them
 * before any numeric or date use.
 */
class TaskProgress(
        @SerializedName("AssessmentHistoryNo")
        val assessmentHistoryNo: String? = null,
        @SerializedName("AssessmentNo")
        val assessmentNo: String? = null,
        @SerializedName("AssessmentDetailNo")
        val assessmentDetailNo: String? = null,
        @SerializedName("Progress")
        val progress: String? = null,
        @SerializedName("Remarks")
        val remarks: String? = null,
        @SerializedName("CreatedBy")
        val createdBy: String? = null,
        @SerializedName("CreatedOn")
        val createdOn: String? = null,
        @SerializedName("Images")
        val images: List<TaskImage>?,
)
