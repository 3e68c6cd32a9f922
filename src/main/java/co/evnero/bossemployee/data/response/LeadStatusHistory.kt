/*
 * Gson fills one lead status history entry from JSON, binding each property to the key in its
 * SerializedName annotation.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Dates and numbers stay as nullable Strings, so callers parse them; a key absent from the JSON
 * leaves its property null.
 */
class LeadStatusHistory(
    @SerializedName("LeadHistoryNo") var leadHistoryNo: String?,
    @SerializedName("LeadNo") var leadNo: String?,
    @SerializedName("StatusDate") var statusDate: String?,
    @SerializedName("LeadStatusNo") var leadStatusNo: String?,
    @SerializedName("Description") var description: String?,
    @SerializedName("CreatedBy") var createdBy: String?,
    @SerializedName("CreatedOn") var createdOn: String?,
    @SerializedName("LeadStatusName") var leadStatusName: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("LeadName") var leadName: String?
)
