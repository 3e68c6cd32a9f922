/*
 * Pairs a lead status number with its total, both held as strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadStatusCount(
    @field:SerializedName("LeadStatusNo")
    var leadStatusNo: String,
    @field:SerializedName("Total")
    var total: String,
)
