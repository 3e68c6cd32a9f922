/*
 * Gson model for a branch number, branch name and time, each a nullable unparsed string.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class DataClockingQrCodeResponse(
    @field:SerializedName("BranchNo") var branchNo: String?,
    @field:SerializedName("BranchName") var branchName: String?,
    @field:SerializedName("time") var time: String?
)
