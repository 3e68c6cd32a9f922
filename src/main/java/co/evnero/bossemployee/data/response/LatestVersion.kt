/*
 * Gson model of a version-check reply: error and success strings plus a nullable VersionData
 * payload.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LatestVersion(

    @SerializedName("error")
    var error: String?,

    @SerializedName("success")
    var success: String?,

    @SerializedName("data")
    var data: VersionData?
)
