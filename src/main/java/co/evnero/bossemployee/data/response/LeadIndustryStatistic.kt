/*
 * Groups one industry's total, its display colour as a hex string and the lead companies behind
 * it, all decoded from JSON.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadIndustryStatistic(
    @field:SerializedName("Industry")
    var industry: String?,
    @field:SerializedName("HexColor")
    var hexColor: String?,
    @field:SerializedName("Total")
    var total: String?,
    @field:SerializedName("LeadCompany")
    var leadCompany: List<LeadCompany>?
)
