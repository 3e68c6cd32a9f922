/*
 * Describes one employee's lead statistics: identity, hex colour and total. Its LeadList key holds
 * a breakdown by status rather than plain leads; each status entry then carries its own LeadList
 * of leads.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadStatisticDetails(
    @field:SerializedName("EmployeeNo")
    var employeeNo: String?,
    @field:SerializedName("EmployeeID")
    var employeeID: String?,
    @field:SerializedName("EmployeeName")
    var employeeName: String?,
    @field:SerializedName("HexColor")
    var hexColor: String?,
    @field:SerializedName("Total")
    var total: String?,
    @field:SerializedName("LeadList")
    var leadStatisticDetailsLeadlist: List<LeadStatisticDetailsLeadlist>?
)
