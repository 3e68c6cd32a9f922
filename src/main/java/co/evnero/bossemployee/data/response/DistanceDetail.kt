/*
 * Holds one distance as display text and a string value.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class DistanceDetail(
    @SerializedName("text")
    var text: String?,

    @SerializedName("value")
    var value: String?
)
