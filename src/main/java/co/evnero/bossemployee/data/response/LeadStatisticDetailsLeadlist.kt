/*
 * One status bucket inside an employee's statistics: status number, name, hex colour, order number
 * and total, plus the leads in that status under the same LeadList key used one level up.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadStatisticDetailsLeadlist(
    @field:SerializedName("LeadStatusNo")
    var leadStatusNo: String?,
    @field:SerializedName("LeadStatusName")
    var leadStatusName: String?,
    @field:SerializedName("HexColor")
    var hexColor: String?,
    @field:SerializedName("OrderNo")
    var orderNo: String?,
    @field:SerializedName("Total")
    var total: String?,
    @field:SerializedName("LeadList")
    var leadList: List<Leads>?
)
