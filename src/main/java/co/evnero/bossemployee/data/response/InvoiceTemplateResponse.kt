/*
 * Holds an invoice template that Gson reads from JSON, filling each field from the key named in
 * its SerializedName annotation. Every value is a nullable String, so IDs, timestamps and the
 * colour accent stay unparsed text. The AdditionalTax key becomes a list of InvoiceAdditionalTax.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the payload leaves its field null, so callers must null-check each one. The
 * annotation strings, not the Kotlin names, decide which keys match, so changing an annotation
 * stops that field from being filled.
 */
data class InvoiceTemplateResponse(
    @field:SerializedName("AdditionalTax")
    var invoiceAdditionalTaxes: List<InvoiceAdditionalTax>?,
    @field:SerializedName("CompanyID")
    var companyID: String?,
    @field:SerializedName("CreatedBy")
    var createdBy: String?,
    @field:SerializedName("CreatedOn")
    var createdOn: String?,
    @field:SerializedName("DiscountTypeID")
    var discountTypeID: String?,
    @field:SerializedName("DiscountTypeName")
    var discountTypeName: String?,
    @field:SerializedName("DiscountValueID")
    var discountValueID: String?,
    @field:SerializedName("DiscountValueName")
    var discountValueName: String?,
    @field:SerializedName("Footer")
    var footer: String?,
    @field:SerializedName("Header")
    var header: String?,
    @field:SerializedName("InvoiceColorAccent")
    var invoiceColorAccent: String?,
    @field:SerializedName("InvoiceTemplateID")
    var invoiceTemplateID: String?,
    @field:SerializedName("LogoMediaPath")
    var logoMediaPath: String?,
    @field:SerializedName("MediaID")
    var mediaID: String?,
    @field:SerializedName("Prefix")
    var prefix: String?,
    @field:SerializedName("SignatureID")
    var signatureID: String?,
    @field:SerializedName("SignatureMediaPath")
    var signatureMediaPath: String?,
    @field:SerializedName("TaxName")
    var taxName: String?,
    @field:SerializedName("TaxTypeID")
    var taxTypeID: String?,
    @field:SerializedName("TaxTypeName")
    var taxTypeName: String?,
    @field:SerializedName("UpdateBy")
    var updateBy: String?,
    @field:SerializedName("UpdateOn")
    var updateOn: String?,
)
