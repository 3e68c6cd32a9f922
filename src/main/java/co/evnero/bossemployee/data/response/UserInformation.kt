/*
 * Carries one user's account and company profile as Gson parses it from JSON, matching each field
 * by its exact, case-sensitive key. Every property is a nullable String, including the Is flags,
 * so a JSON true arrives as "true" and a JSON 1 as "1", and callers compare text rather than
 * booleans.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * All properties are var, so any holder of this object can change values after parsing.
 */
class UserInformation(
    @SerializedName("UserName")  var username: String?,
    @SerializedName("ParentUserName") var parentUsername: String?,
    @SerializedName("CompanyID")  var companyID: String?,
    @SerializedName("CompanyName")  var companyName: String?,
    @SerializedName("Email")  var email: String?,
    @SerializedName("PhoneNumber")  var phoneNumber: String?,
    @SerializedName("PhoneNumber2")  var phoneNumber2: String?,
    @SerializedName("Fax")  var fax: String?,
    @SerializedName("Address")  var address: String?,
    @SerializedName("IsAllowMultiClock")  var isAllowMultiClock: String?,
    @SerializedName("IsSameBranch")  var isSameBranch: String?,
    @SerializedName("IsShowPhone")  var isShowPhone: String?,
    @SerializedName("Timezone")  var timezone: String?,
    @SerializedName("IsPhoneNumberVerified")  var isPhoneNumberVerified: String?,
    @SerializedName("IsEmailVerified")  var isEmailVerified: String?,
    @SerializedName("PhoneNumberVerifiedOn")  var phoneNumberVerifiedOn: String?,
    @SerializedName("EmailVerifiedOn")  var emailVerifiedOn: String?,
    @SerializedName("IsAllowViewSystemFolder")  var isAllowViewSystemFolder: String?,
    @SerializedName("AutoApproveBudget")  var autoApproveBudget: String?,
)
