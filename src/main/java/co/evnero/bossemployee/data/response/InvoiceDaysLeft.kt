/*
 * Holds the package expiry date and the days-left count as nullable strings read from JSON.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class InvoiceDaysLeft(
    @SerializedName("PackageExpiredDate")
    var packageExpiredData: String?,

    @SerializedName("DaysLeft")
    var daysLeft: String?,
)
