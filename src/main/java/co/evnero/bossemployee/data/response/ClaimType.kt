/*
 * Names one claim type by number and name, with an IsPPH flag that stays a nullable string.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class ClaimType(
        @SerializedName("ClaimTypeNo")
        var claimTypeNo: String?,

        @SerializedName("ClaimTypeName")
        var claimTypeName: String?,

        @SerializedName("IsPPH")
        var isPPH: String?
)
