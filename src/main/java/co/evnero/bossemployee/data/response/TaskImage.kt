/*
 * Holds one image record from JSON, with Gson mapping each capitalized key to a nullable property.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class TaskImage(
        @SerializedName("IconID")
    var iconID: String?,
        @SerializedName("IconName")
        var iconName: String?,
        @SerializedName("FullMediaPath")
        var fullMediaPath: String?,
)
