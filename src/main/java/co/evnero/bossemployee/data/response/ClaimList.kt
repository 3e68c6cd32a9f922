/*
 * Splits claims into Pending, Approved and Rejected lists, and any list may be null when its key
 * is missing.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class ClaimList(
        @SerializedName("Pending")
        var pending : List<Claim>?,

        @SerializedName("Approved")
        var approved : List<Claim>?,

        @SerializedName("Rejected")
        var rejected : List<Claim>?
)
