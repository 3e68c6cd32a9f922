/*
 * Summarises one lead source: its number, name, hex colour, its total as a string and the leads it
 * covers, read from the LeadList key.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadSourceStatistic(
    @field:SerializedName("LeadSourceNo")
    var leadSourceNo: String?,
    @field:SerializedName("LeadSourceName")
    var leadSourceName: String?,
    @field:SerializedName("HexColor")
    var hexColor: String?,
    @field:SerializedName("Total")
    var total: String?,
    @field:SerializedName("LeadList")
    var leadsList: List<Leads>?
)
