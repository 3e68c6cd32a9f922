/*
 * Wraps three lists from one response: the leads themselves, the available statuses and a count
 * for each status.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadList(
    @field:SerializedName("LeadList")
    var leads: List<Leads>?,
    @field:SerializedName("LeadStatus")
    var leadStatus: List<LeadStatus>?,
    @field:SerializedName("LeadStatusCount")
    var leadStatusCount: List<LeadStatusCount>? ,
)
