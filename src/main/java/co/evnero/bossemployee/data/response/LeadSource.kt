/*
 * Maps a lead source's number and name from JSON, both declared non-null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadSource (
    @field:SerializedName("LeadSourceNo")
    var leadSourceNo: String,
    @field:SerializedName("LeadSourceName")
    var leadSourceName: String
)
