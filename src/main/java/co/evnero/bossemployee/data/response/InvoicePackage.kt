/*
 * Holds one package record that Gson reads from a response, mapping each PascalCase JSON key to a
 * property through @SerializedName. Every field is a nullable String, including day counts, dates,
 * prices and flags, so callers must parse the values themselves and handle null when a key is
 * absent.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so instances compare by reference and have no generated
 * copy or component functions.
 */
class InvoicePackage(
    @SerializedName("CompanyPackageID")
    var companyPackageID: String?,
    @SerializedName("OrderNo")
    var orderNo: String?,
    @SerializedName("UserName")
    var username: String?,
    @SerializedName("PackageID")
    var packageID: String?,
    @SerializedName("DaysLeft")
    var daysLeft: String?,
    @SerializedName("PackageActivatedDate")
    var packageActivatedDate: String?,
    @SerializedName("PackageExpiredDate")
    var packageExpiredDate: String?,
    @SerializedName("IsPackageSuspend")
    var isPackageSuspend: String?,
    @SerializedName("ReferenceNo")
    var referenceNo: String?,
    @SerializedName("Receipt")
    var receipt: String?,
    @SerializedName("Signature")
    var signature: String?,
    @SerializedName("RenewFor")
    var renewFor: String?,
    @SerializedName("PackageName")
    var packageName: String?,
    @SerializedName("SKU")
    var sku: String?,
    @SerializedName("IsInvoiceUnlimited")
    var isInvoiceUnlimited: String?,
    @SerializedName("ExpiredDay")
    var expiredDay: String?,
    @SerializedName("PackagePrice")
    var packagePrice: String?,
    @SerializedName("Description")
    var description: String?,
    @SerializedName("IsSuspend")
    var isSuspend: String?
)
