/*
 * Pairs a lead source number with its total; both are read-only from Kotlin.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class LeadSourceCount(
    @field:SerializedName("LeadSourceNo")
    val leadSourceNo: String,
    @field:SerializedName("Total")
    val total: String
)
