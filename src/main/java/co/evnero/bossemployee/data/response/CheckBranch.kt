/*
 * Carries a branch check result from JSON: the matched branch number and name, an error text, the
 * wajar, todayclock and time values, and the IsOutsideBranch flag. Every one is a nullable string,
 * so an absent key reads as null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class CheckBranch (
        @SerializedName("BranchNo")
        var branchNo: String?,

        @SerializedName("BranchName")
        var branchName: String?,

        @SerializedName("error")
        var error: String?,

        @SerializedName("wajar")
        var wajar: String?,

        @SerializedName("todayclock")
        var todayClock: String?,

        @SerializedName("time")
        var time: String?,

        @SerializedName("IsOutsideBranch")
        var isOutsideBranch: String?
)
