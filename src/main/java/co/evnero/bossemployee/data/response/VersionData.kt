/*
 * Describes the app version and server-side settings that Gson reads from a version check
 * response. Most values, such as IsRequired and ClockingTimeout, arrive as Strings.
 * isabsencevisible and isclaimvisible are Booleans read under lowercase keys, and
 * MaintenanceModules is a list of MaintenanceModule.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection without calling this constructor, so isFullMaintenance can still
 * be null when its key is absent.
 */
class VersionData (
        @SerializedName("AppVersionID") var appVersionID: String?,
        @SerializedName("Versi")  var versi: String?,
        @SerializedName("BuildNumber")  var buildNumber: String?,
        @SerializedName("IsRequired")  var isRequired: String?,
        @SerializedName("IsAndroid")  var isAndroid: String?,
        @SerializedName("IsCompanyApp")  var isCompanyApp: String?,
        @SerializedName("isabsencevisible") var isAbsenceVisible: Boolean?,
        @SerializedName("isclaimvisible") var isClaimVisible: Boolean?,
        @SerializedName("ClockingTimeout")  var clockingTimeout: String?,
        @SerializedName("BossPintarBaseUrl")  var bossPintarUrl: String?,
        @SerializedName("BossPintarNewsUrl")  var bossPintarNewsUrl: String?,
        @SerializedName("IsFullMaintenance")  var isFullMaintenance: String,
        @SerializedName("MaintenanceModules")  var maintenanceModules: List<MaintenanceModule>?,
        @SerializedName("Telegram")  var telegram: String?,
        @SerializedName("WhatsApp")  var whatsApp: String?

)
