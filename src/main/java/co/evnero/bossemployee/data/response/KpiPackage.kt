/*
 * Holds a company's subscription package as read through Gson from a JSON response, covering its
 * order, activation and expiry, receipt, price and KPI allowance.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, so unlike KpiListItem it gets no generated equals, hashCode or toString.
 * Counts, prices and flags such as daysLeft or isKpiUnlimited arrive as strings that callers must
 * parse.
 */
class KpiPackage (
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

	@SerializedName("IsKpiUnlimited")
	var isKpiUnlimited: String?,

	@SerializedName("ExpiredDay")
	var expiredDay: String?,

	@SerializedName("PackagePrice")
	var packagePrice: String?,

	@SerializedName("Description")
	var description: String?,

	@SerializedName("IsSuspend")
	var isSuspend: String?
)
