/*
 * Reads error and success text plus the data key's list of TaskDetails, exposed read-only as
 * details.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class StatusResponseTaskDetail(

    @SerializedName("error") var error: String?,
    @SerializedName("success") var success: String?,
    @SerializedName("data") val details: List<TaskDetails>? = null

)
