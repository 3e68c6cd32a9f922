/*
 * Carries a branch number and name; being a data class, two instances are equal when both fields
 * match.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class BranchQrResponse(

    @SerializedName("BranchName")
    var branchName:String?,

    @SerializedName("BranchNo")
    var branchNo:String?

)
