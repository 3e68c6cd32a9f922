/*
 * Describes one lead status defined per company: its number, name, hex colour and an order number,
 * all declared as non-null strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadStatus (
    @field:SerializedName("LeadStatusNo")
    var leadStatusNo: String,
    @field:SerializedName("CompanyID")
    var companyID: String,
    @field:SerializedName("LeadStatusName")
    var leadStatusName: String,
    @field:SerializedName("OrderNo")
    var orderNo: String,
    @field:SerializedName("HexColor")
    var hexColor:String,
)
