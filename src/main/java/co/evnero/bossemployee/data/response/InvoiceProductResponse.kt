/*
 * Describes one product line of an invoice transaction as Gson reads it from JSON, binding each
 * property to the exact key in its SerializedName annotation. A key that is absent from the JSON
 * leaves its property null, so every field is nullable. The class holds no logic and checks no
 * values.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, even Price, Qty, Tax, TotalPrice and the discount and tax values and
 * percents. Callers must parse them and handle null or non-numeric text before doing arithmetic.
 * For example, Qty "2" and Price "150" must both be converted before they can be multiplied.
 */
data class InvoiceProductResponse(
    @SerializedName("CompanyID")
    var companyID: String?,
    @SerializedName("CreatedBy")
    var createdBy: String?,
    @SerializedName("CreatedOn")
    var createdOn: String?,
    @SerializedName("Description")
    var description: String?,
    @SerializedName("Price")
    var price: String?,
    @SerializedName("ProductCode")
    var productCode: String?,
    @SerializedName("ProductID")
    var productID: String?,
    @SerializedName("ProductName")
    var productName: String?,
    @SerializedName("ProductName2")
    var productName2: String?,
    @SerializedName("Ref1")
    var ref1: String?,
    @SerializedName("Ref2")
    var ref2: String?,
    @SerializedName("Ref3")
    var ref3: String?,
    @SerializedName("Tax")
    var tax: String?,
    @SerializedName("Unit")
    var unit: String?,
    @SerializedName("UpdateBy")
    var updateBy: String?,
    @SerializedName("UpdateOn")
    var updateOn: String?,
    @SerializedName("InvoiceTransactionDetailID")
    var invoiceTransactionDetailID: String?,
    @SerializedName("InvoiceTransactionID")
    var invoiceTransactionID: String?,
    @SerializedName("Qty")
    var qty: String?,
    @SerializedName("TotalPrice")
    var totalPrice: String?,
    @SerializedName("ProductDiscountValue")
    var productDiscountValue: String?,
    @SerializedName("ProductDiscountPercent")
    var productDiscountPercent: String?,
    @SerializedName("ProductTaxValue")
    var productTaxValue: String?,
    @SerializedName("ProductTaxPercent")
    var productTaxPercent: String?,
)
