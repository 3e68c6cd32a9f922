/*
 * Gson fills LastNumber and Prefix from JSON as nullable strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class InvoiceLastIdResponse(
    @SerializedName("LastNumber")
    var lastNumber: String?,

    @SerializedName("Prefix")
    var prefix: String?,
)
