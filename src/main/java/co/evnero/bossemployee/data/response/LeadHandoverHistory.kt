/*
 * Holds one handover of a lead from one employee to another, filled by Gson from the JSON key
 * named in each annotation; every property is nullable.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * The from and to employees appear twice, once as identifiers and once as names, each set from its
 * own key.
 */
class LeadHandoverHistory(
    @field:SerializedName("LeadHandoverNo")
    var leadHandoverNo: String?,
    @field:SerializedName("LeadNo")
    var leadNo: String?,
    @field:SerializedName("HandoverDate")
    var handoverDate: String?,
    @field:SerializedName("EmployeeFrom")
    var employeeFrom: String?,
    @field:SerializedName("EmployeeTo")
    var employeeTo: String?,
    @field:SerializedName("Description")
    var description: String?,
    @field:SerializedName("CreatedBy")
    var createdBy: String?,
    @field:SerializedName("CreatedOn")
    var createdOn: String?,
    @field:SerializedName("EmployeeFromName")
    var employeeFromName: String?,
    @field:SerializedName("EmployeeToName")
    var employeeToName: String?,
)
