/*
 * Gson fills leads-growth statistics using the same JSON keys and list types as the leads-created
 * response.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadsGrowthStatistic(
    @SerializedName("LeadStatistic") var leadStatisticList: List<LeadStatistic>?,
    @SerializedName("LeadStatisticDetails") var leadStatisticDetails: List<LeadStatisticDetails>?
)
