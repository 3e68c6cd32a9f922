/*
 * Gson-parsed maintenance module record, holding its number, name and value, each a nullable
 * string from its JSON key.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class MaintenanceModule(
    @SerializedName("MaintenanceModuleNo")
    var maintenanceModuleNo: String?,

    @SerializedName("MaintenanceModuleName")
    var maintenanceModuleName: String?,

    @SerializedName("MaintenanceModuleValue")
    var maintenanceModuleValue: String?
)
