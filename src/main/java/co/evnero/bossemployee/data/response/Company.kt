/*
 * Gson model of a company record with contact details, settings flags, verification state and an
 * error string, all as mutable, nullable text.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Yes/no settings such as IsAllowMultiClock and IsEmailVerified arrive as strings, not booleans,
 * so callers must compare text. The error key sits beside the company fields, so the same JSON
 * shape can carry either company details or an error message. Any key absent from the reply leaves
 * its property null.
 */
class Company(
        @SerializedName("UserName") var username: String?,
        @SerializedName("ParentUserName") var parentUsername: String?,
        @SerializedName("CompanyID") var companyID: String?,
        @SerializedName("CompanyName") var companyName: String?,
        @SerializedName("Email") var email: String?,
        @SerializedName("PhoneNumber") var phoneNumber: String?,
        @SerializedName("PhoneNumber2") var phoneNumber2: String?,
        @SerializedName("Fax") var fax: String?,
        @SerializedName("Address") var address: String?,
        @SerializedName("IsAllowMultiClock") var isAllowMultiClock: String?,
        @SerializedName("IsSameBranch") var isSameBranch: String?,
        @SerializedName("IsShowPhone") var isShowPhone: String?,
        @SerializedName("TimeZone") var timezone: String?,
        @SerializedName("IsPhoneNumberVerified") var isPhoneNumberVerified: String?,
        @SerializedName("IsEmailVerified") var isEmailVerified: String?,
        @SerializedName("PhoneNumberVerifiedOn") var phoneNumberVerifiedOn: String?,
        @SerializedName("EmailVerifiedOn") var emailVerifiedOn: String?,
        @SerializedName("IsAllowViewSystemFolder") var isAllowViewSystemFolder: String?,
        @SerializedName("AutoApproveBudget") var autoApproveBudget: String?,
        @SerializedName("CurrencyID") var currencyID: String?,
        @SerializedName("error") var error: String?
)
