/*
 * Describes one lead company as Gson reads it from a JSON response, with each property tied to its
 * server key by @SerializedName. It carries contact, address, social-account and firmographic
 * details, plus the company's leads as a nested list of Leads. Only the number, company ID and
 * name are declared non-null, and every other value may come back as null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every value is typed as String, including counts, revenue, coordinates, the founding year, the
 * IsPublic flag and the dates. Code that needs numbers, booleans or dates must parse them and
 * handle nulls and bad formats itself. The constructor has no defaults, so building an instance in
 * code means passing all parameters in order. leadCompanyNo is the key that LeadCompanyCount
 * refers to.
 */
class LeadCompany(

    @SerializedName("LeadCompanyNo")
    var leadCompanyNo: String,

    @SerializedName("CompanyID")
    var companyID: String,

    @SerializedName("LeadCompanyName")
    var leadCompanyName: String,

    @SerializedName("PhoneNumber")
    var phoneNumber: String?,

    @SerializedName("StreetAddress")
    var streetAddress: String?,

    @SerializedName("StreetAddress2")
    var streetAddress2: String?,

    @SerializedName("City")
    var city: String?,

    @SerializedName("State")
    var state: String?,

    @SerializedName("CompanyOwner")
    var companyOwner: String?,

    @SerializedName("PostalCode")
    var postalCode: String?,

    @SerializedName("Country")
    var country: String?,

    @SerializedName("WebsiteUrl")
    var websiteUrl: String?,

    @SerializedName("CompanyDomainName")
    var companyDomainName: String?,

    @SerializedName("NumberOfEmployees")
    var numberOfEmployees: String?,

    @SerializedName("Industry")
    var industry: String?,

    @SerializedName("AnnualRevenue")
    var annualRevenue: String?,

    @SerializedName("Description")
    var description: String?,

    @SerializedName("CloseDate")
    var closeDate: String?,

    @SerializedName("WebTechnologies")
    var webTechnologies: String?,

    @SerializedName("AboutUs")
    var aboutUs: String?,

    @SerializedName("IsPublic")
    var isPublic: String?,

    @SerializedName("TimeZone")
    var timeZone: String?,

    @SerializedName("TotalMoneyRaised")
    var totalMoneyRaised: String?,

    @SerializedName("YearFounded")
    var yearFounded: String?,

    @SerializedName("SourceType")
    var sourceType: String?,

    @SerializedName("CreatedBy")
    var createdBy: String?,

    @SerializedName("CreatedOn")
    var createdOn: String?,

    @SerializedName("UpdateBy")
    var updateBy: String?,

    @SerializedName("UpdateOn")
    var updateOn: String?,

    @SerializedName("Fax")
    var fax: String?,

    @SerializedName("Email")
    var email: String?,

    @SerializedName("Latitude")
    var latitude: String?,

    @SerializedName("Longitude")
    var longitude: String?,

    @SerializedName("FacebookAccount")
    var facebookAccount: String?,

    @SerializedName("TwitterAccount")
    var twitterAccount: String?,

    @SerializedName("InstagramAccount")
    var instagramAccount: String?,

    @SerializedName("LinkedInAccount")
    var linkedInAccount: String?,

    @SerializedName("Leads")
    var leads: List<Leads>?
)
