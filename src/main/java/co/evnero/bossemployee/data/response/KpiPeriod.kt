/*
 * Holds one KPI period that Gson parses from a JSON response, with each property bound to its JSON
 * key through @SerializedName; the from and to dates stay raw strings.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and absent keys keep "" or
 * null.
 */
data class KpiPeriod(

    @SerializedName("KpiPeriodNo")
    var kpiPeriodNo: String = "",

    @SerializedName("KpiPeriodName")
    var kpiPeriodName: String = "",

    @SerializedName("CreatedBy")
    var createdBy: String = "",

    @SerializedName("CreatedOn")
    var createdOn: String = "",

    @SerializedName("CompanyID")
    var companyID: String = "",

    @SerializedName("UpdateBy")
    var updateBy: String? = null,

    @SerializedName("UpdateOn")
    var updateOn: String? = null,

    @SerializedName("FromDate")
    var fromDate: String = "",

    @SerializedName("ToDate")
    var toDate: String = "",

    @SerializedName("KpiList")
    var kpiList: List<KpiListItem>? = null
)
