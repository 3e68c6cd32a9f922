/*
 * Describes a branch as Gson reads it from JSON, with each property filled from the key in its
 * @SerializedName and nested location rows in details. A second constructor lets code build a
 * branch from its number and name alone.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class Branch(
    @SerializedName("error")
    var error:String?,
    @SerializedName("BranchNo")
    var branchNo: String?,
    @SerializedName("BranchName")
    var branchName: String?,
    @SerializedName("CityNo")
    var cityNo: String?,
    @SerializedName("ProvinceNo")
    var provinceNo: String?,
    @SerializedName("CountryNo")
    var countryNo: String?,
    @SerializedName("Address")
    var address: String?,
    @SerializedName("Phone")
    var phone: String?,
    @SerializedName("Telephone")
    var telephone: String?,
    @SerializedName("CompanyID")
    var companyID: String?,
    @SerializedName("DeviceID")
    var deviceID: String?,
    @SerializedName("TimeZone")
    var timeZone: String?,
    @SerializedName("details")
    var details:List<BranchDetails>?
){
    /**
     * Sets only branchNo and branchName; the other eleven properties, including error and details,
     * stay null.
     */
    constructor(branchNo: String?, branchName: String?):this(null, branchNo, branchName, null, null, null,
        null, null,null, null, null,null, null)
}
