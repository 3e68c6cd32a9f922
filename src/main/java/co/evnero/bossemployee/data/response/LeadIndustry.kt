/*
 * Maps an industry's number and name from JSON; both may be null, and the property names add a
 * lead prefix that the keys lack.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadIndustry (
    @field:SerializedName("IndustryNo")
    var leadIndustryNo: String?,
    @field:SerializedName("IndustryName")
    var leadIndustryName: String?
)
