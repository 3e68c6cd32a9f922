/*
 * Wraps a reply with error and success strings and its OnTrip payload under the data key.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class IsOnTrip(
    @field:SerializedName("error")
    var error: String?,
    @field:SerializedName("success")
    var success: String?,
    @field:SerializedName("data")
    var `data`: OnTrip?
)
