/*
 * Gson-parsed payment link, made of a reference id and a URL.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class PaymentLink(
        @SerializedName("ref_id") var ref_id: String?,
        @SerializedName("url") var url: String?
)
