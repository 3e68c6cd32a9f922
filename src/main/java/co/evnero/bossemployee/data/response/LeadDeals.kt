/*
 * Holds one deal on a lead as decoded by Gson from a server response, mapping each capitalised
 * JSON key to a nullable property so that an absent key leaves that property null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * The amount and both dates stay as raw strings; no parsing or number conversion happens here.
 */
class LeadDeals(
    @field:SerializedName("DealNo")
    var dealNo: String?,
    @field:SerializedName("CompanyID")
    var companyID: String?,
    @field:SerializedName("LeadNo")
    var leadNo: String?,
    @field:SerializedName("DealName")
    var dealName: String?,
    @field:SerializedName("DealDate")
    var dealDate: String?,
    @field:SerializedName("DealAmount")
    var dealAmount: String?,
    @field:SerializedName("Remarks")
    var remarks: String?,
    @field:SerializedName("CreatedBy")
    var createdBy: String?,
    @field:SerializedName("CreatedOn")
    var createdOn: String?,
    @field:SerializedName("UpdateBy")
    var updateBy: String?,
    @field:SerializedName("UpdateOn")
    var updateOn: String?,
    @field:SerializedName("LeadName")
    var leadName: String?,
)
