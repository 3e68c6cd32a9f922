/*
 * Holds one payment entry that Gson reads from a response, with the amount, date and IDs all kept
 * as nullable strings under PascalCase JSON keys.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class InvoicePayment(
    @SerializedName("Amount")
    var amount: String?,
    @SerializedName("Date")
    var date: String?,
    @SerializedName("Description")
    var description: String?,
    @SerializedName("InvoiceTransactionID")
    var invoiceTransactionID: String?,
    @SerializedName("PaymentID")
    var paymentID: String?
)
