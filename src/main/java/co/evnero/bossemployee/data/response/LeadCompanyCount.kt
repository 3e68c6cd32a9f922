/*
 * Pairs a lead company number with its total, which arrives as a string.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadCompanyCount(

    @SerializedName("LeadCompanyNo")
    var leadCompanyNo: String,

    @SerializedName("Total")
    var total: String

)
