/*
 * Gson fills a per-status lead count from JSON, with the leads counted under that status read from
 * LeadList.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Total arrives as a String, not a number.
 */
class LeadStatusStatistic(
    @SerializedName("LeadStatusNo") var leadStatusNo: String?,
    @SerializedName("LeadStatusName") var leadStatusName: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("Total") var total: String?,
    @SerializedName("LeadList") var leadsList: List<Leads>?
)
