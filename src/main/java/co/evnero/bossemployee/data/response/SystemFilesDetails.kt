/*
 * Describes one file entry inside a SystemFiles module list: its icon identifiers, owner name,
 * size and last update time, all kept as nullable Strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class SystemFilesDetails(

    @SerializedName("UserName") var username: String?,
    @SerializedName("IconPath") var iconPath: String?,
    @SerializedName("IconID") var iconID: String?,
    @SerializedName("IconName") var iconName: String?,
    @SerializedName("FileSize") var fileSize: String?,
    @SerializedName("UpdateOn") var updateOn: String?

)
