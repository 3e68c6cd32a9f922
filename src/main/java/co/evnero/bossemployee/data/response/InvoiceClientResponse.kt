/*
 * Gson maps one JSON client record onto this data class, using each SerializedName key for the
 * matching property, and nests that client's invoices as InvoiceResponse objects.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a key absent from the JSON leaves that property null and
 * callers must null-check each one, including invoiceList. Latitude, longitude, dates and IDs all
 * arrive as strings, so any numeric or date use needs parsing first. The dashboard response reuses
 * this class for its ClientInvoiceList.
 */
data class InvoiceClientResponse(

    @SerializedName("ClientID")
    var clientID: String?,

    @SerializedName("CompanyClientAddress")
    var companyClientAddress: String?,

    @SerializedName("CompanyClientLatitude")
    var companyClientLatitude: String?,

    @SerializedName("CompanyClientLongitude")
    var companyClientLongitude: String?,

    @SerializedName("CompanyClientName")
    var companyClientName: String?,

    @SerializedName("CompanyClientPersonEmail")
    var companyClientPersonEmail: String?,

    @SerializedName("CompanyClientPersonName")
    var companyClientPersonName: String?,

    @SerializedName("CompanyClientPersonPhone")
    var companyClientPersonPhone: String?,

    @SerializedName("CompanyClientPhone")
    var companyClientPhone: String?,

    @SerializedName("CompanyID")
    var companyID: String?,

    @SerializedName("CreatedBy")
    var createdBy: String?,

    @SerializedName("CreatedOn")
    var createdOn: String?,

    @SerializedName("Date")
    var date: String?,

    @SerializedName("EmployeeNo")
    var employeeNo: String?,

    @SerializedName("EmployeeName")
    var employeeName: String?,

    @SerializedName("UpdateBy")
    var updateBy: String?,

    @SerializedName("UpdateOn")
    var updateOn: String?,

    @SerializedName("InvoiceList")
    var invoiceList: List<InvoiceResponse>?,
)
