/*
 * Maps one KPI record from a JSON response onto properties through Gson: its period, its template,
 * audit fields, its date range, its company and the employees attached to it.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable, so a key absent from the JSON leaves null and callers must check it.
 * The employee list is a nested array of KpiEmployeeListItem.
 */
data class KpiListItem(

	@field:SerializedName("KpiNo")
	var kpiNo: String?,

	@field:SerializedName("KpiName")
	var kpiName: String?,

	@field:SerializedName("KpiPeriodNo")
	var kpiPeriodNo: String?,

	@field:SerializedName("KpiPeriodName")
	var kpiPeriodName: String?,

	@field:SerializedName("KpiTemplateNo")
	var kpiTemplateNo: String?,

	@field:SerializedName("KpiTemplateName")
	var kpiTemplateName: String?,

	@field:SerializedName("CreatedOn")
	var createdOn: String?,

	@field:SerializedName("CreatedBy")
	var createdBy: String?,

	@field:SerializedName("UpdateOn")
	var updateOn: String?,

	@field:SerializedName("UpdateBy")
	var updateBy: String?,

	@field:SerializedName("FromDate")
	var fromDate: String?,

	@field:SerializedName("ToDate")
	var toDate: String?,

	@field:SerializedName("CompanyID")
	var companyID: String?,

	@field:SerializedName("EmployeeList")
	var kpiEmployeeList: List<KpiEmployeeListItem>? = null
)
