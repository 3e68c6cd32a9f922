/*
 * Reports storage figures as the server sends them: available, used and left arrive as Strings,
 * not numbers.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class StorageLeft(
    @SerializedName("error") var error: String?,
    @SerializedName("available") var available: String?,
    @SerializedName("used") var used: String?,
    @SerializedName("left") var left: String?
)
