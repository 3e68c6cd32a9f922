/*
 * Gson model of one additional tax on an invoice. Tax and TaxValue arrive as nullable strings and
 * need parsing before any arithmetic.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Equality and hashCode cover all seven vars, so changing one alters the hash of an instance
 * already stored in a set.
 */
data class InvoiceAdditionalTax(
    @field:SerializedName("AdditionalTaxID")
    var additionalTaxID: String?,

    @field:SerializedName("AdditionalTaxName")
    var additionalTaxName: String?,

    @field:SerializedName("InvoiceTemplateID")
    var invoiceTemplateID: String?,

    @field:SerializedName("InvoiceTaxDetailID")
    var invoiceTaxDetailID: String?,

    @field:SerializedName("InvoiceTransactionID")
    var invoiceTransactionID: String?,

    @field:SerializedName("Tax")
    var tax: String?,

    @field:SerializedName("TaxValue")
    var taxValue: String?,
)
