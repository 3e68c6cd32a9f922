/*
 * Pairs an industry with its lead total; the total is a non-null string, not a number.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadIndustryCount(

    @SerializedName("Industry")
    var industry: String?,

    @SerializedName("Total")
    var total: String
)
