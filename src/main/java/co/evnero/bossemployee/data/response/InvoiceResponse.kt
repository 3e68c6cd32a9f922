/*
 * Holds one invoice as read from JSON by Gson, with each property bound to a JSON key through its
 * @SerializedName string rather than its Kotlin name. Money, dates, flags and IDs all arrive as
 * nullable strings, while payments, products and additional taxes arrive as nested lists of their
 * own response types. Nothing here computes or checks values: totals such as subTotal, tax,
 * discount, shipping and balance are kept exactly as received, and any relation between them is
 * left to whoever reads the object.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class InvoiceResponse(
    @SerializedName("AddtionalTaxList")
    var additionalTaxListInvoice: List<InvoiceAdditionalTax>?,

    @SerializedName("Adjustment")
    var adjustment: String?, //string

    @SerializedName("Balance")
    var balance: String?, //string

    @SerializedName("ClientID")
    var clientID: String?,

    @SerializedName("CompanyClientAddress")
    var companyClientAddress: String?, //string

    @SerializedName("CompanyClientName")
    var companyClientName: String?, //string

    @SerializedName("CompanyClientPersonName")
    var companyClientPersonName: String?, //string

    @SerializedName("CompanyClientPhone")
    var companyClientPhone: String?, //string

    @SerializedName("CompanyID")
    var companyID: String?,

    @SerializedName("CreatedBy")
    var createdBy: String?,

    @SerializedName("CreatedOn")
    var createdOn: String?,

    @SerializedName("DateTransaction")
    var dateTransaction: String?,

    @SerializedName("Discount")
    var discount: String?, //string

    @SerializedName("DiscountValue")
    var discountValue: String?, //string

    @SerializedName("DueDate")
    var dueDate: String?,

    @SerializedName("EmployeeName")
    var employeeName: String?, //string

    @SerializedName("EmployeeNo")
    var employeeNo: String?, //string

    @SerializedName("Footer")
    var footer: String?, //string

    @SerializedName("Header")
    var header: String?, //string

    @SerializedName("InternalNote")
    var internalNote: String?, //string

    @SerializedName("InvoiceID")
    var invoiceID: String?,

    @SerializedName("InvoiceTransactionID")
    var invoiceTransactionID: String?,

    @SerializedName("IsPaid")
    var isPaid: String?,

    @SerializedName("PaymentList")
    var invoicePaymentList: List<InvoicePayment>?,

    @SerializedName("ProductList")
    var invoiceProductList: List<InvoiceProductResponse>?,

    @SerializedName("Ref1")
    var ref1: String?, //string

    @SerializedName("Ref2")
    var ref2: String?, //string

    @SerializedName("Ref3")
    var ref3: String?, //string

    @SerializedName("DiscountValueID")
    var discountValueID: String?,

    @SerializedName("DiscountTypeID")
    var discountTypeID: String?,

    @SerializedName("TaxTypeID")
    var taxTypeID: String?,

    @SerializedName("Shipping")
    var shipping: String?, //string

    @SerializedName("SignatureID")
    var signatureID: String?,

    @SerializedName("SignatureMediaPath")
    var signatureMediaPath: String?, //string

    @SerializedName("SubTotal")
    var subTotal: String?, //string

    @SerializedName("Tax")
    var tax: String?,

    @SerializedName("TaxName")
    var taxName: String?,

    @SerializedName("TaxValue")
    var taxValue: String?,

    @SerializedName("TotalAmount")
    var totalAmount: String?, //string

    @SerializedName("TotalPaid")
    var totalPaid: String?, //string

    @SerializedName("UpdateBy")
    var updateBy: String?,

    @SerializedName("UpdateOn")
    var updateOn: String?,


    @SerializedName("Remarks")
    var remarks: String?, //string


    @SerializedName("Prefix")
    var prefix: String?, //string

    @SerializedName("PrefixNo")
    var prefixNo: String?, //string


    @SerializedName("IsGeneratePaymentLink")
    var isGeneratePaymentLink: String?, //string

    @SerializedName("UrlPaymentLink")
    var urlPaymentLink: String?, //string
)
