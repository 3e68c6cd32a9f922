/*
 * Carries one CRM package record as Gson maps it from JSON: order and payment details, activation
 * and expiry, suspension flags, pricing and description. All values stay as raw text, so any date
 * math, price formatting or flag test happens in callers.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is String?, including DaysLeft, PackagePrice, IsPackageSuspend and IsCrmUnlimited.
 * Gson's string adapter reads JSON numbers and booleans as text, and an absent key leaves the
 * field null. Callers must therefore null-check and parse a value before using it as a number,
 * date or flag.
 */
class CrmPackage(
    @field:SerializedName("CompanyPackageID")
    var companyPackageID: String?,
    @field:SerializedName("OrderNo")
    var orderNo: String?,
    @field:SerializedName("UserName")
    var username: String?,
    @field:SerializedName("PackageID")
    var packageID: String?,
    @field:SerializedName("DaysLeft")
    var daysLeft: String?,
    @field:SerializedName("PackageActivatedDate")
    var packageActivatedDate: String?,
    @field:SerializedName("PackageExpiredDate")
    var packageExpiredDate: String?,
    @field:SerializedName("IsPackageSuspend")
    var isPackageSuspend: String?,
    @field:SerializedName("ReferenceNo")
    var referenceNo: String?,
    @field:SerializedName("Receipt")
    var receipt: String?,
    @field:SerializedName("Signature")
    var signature: String?,
    @field:SerializedName("RenewFor")
    var renewFor: String?,
    @field:SerializedName("PackageName")
    var packageName: String?,
    @field:SerializedName("SKU")
    var sku: String?,
    @field:SerializedName("IsCrmUnlimited")
    var isCrmUnlimited: String?,
    @field:SerializedName("ExpiredDay")
    var expiredDay: String?,
    @field:SerializedName("PackagePrice")
    var packagePrice: String?,
    @field:SerializedName("Description")
    var description: String?,
    @field:SerializedName("IsSuspend")
    var isSuspend: String?
    )
