/*
 * Holds one location row for a branch, with latitude and longitude kept as strings and linked back
 * through branchNo.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class BranchDetails(
    @SerializedName("BranchDetailNo")
    var branchDetailNo:String?,
    @SerializedName("BranchNo")
    var branchNo:String?,
    @SerializedName("Latitude")
    var latitude:String?,
    @SerializedName("Longitude")
    var longitude:String?
)
