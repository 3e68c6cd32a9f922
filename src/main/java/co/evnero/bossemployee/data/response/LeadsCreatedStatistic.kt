/*
 * Gson fills the leads-created statistics from JSON as two nullable lists, summary rows and detail
 * rows.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadsCreatedStatistic(
    @SerializedName("LeadStatistic") var leadStatisticList: List<LeadStatistic>?,
    @SerializedName("LeadStatisticDetails") var leadStatisticDetails: List<LeadStatisticDetails>?
)
