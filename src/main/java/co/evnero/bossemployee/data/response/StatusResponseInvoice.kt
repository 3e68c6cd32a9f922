/*
 * Repeats the generic status reply fields and adds a data key holding a list of PaymentLink
 * entries, which may be null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class StatusResponseInvoice(

    @SerializedName("error") var error: String?,
    @SerializedName("success") var success: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("message") var message: String?,
    @SerializedName("data") var data: List<PaymentLink>?
)
