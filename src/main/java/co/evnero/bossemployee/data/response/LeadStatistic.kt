/*
 * Pairs a month label with its lead total, both held as strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadStatistic(
    @field:SerializedName("Month")
    var month: String,
    @field:SerializedName("Total")
    var total: String
)
