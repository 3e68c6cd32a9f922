/*
 * Groups one evaluator's KPI detail rows, read by Gson from the nested Detail array, under a
 * company, user name, role and employee name.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class KpiEvaluatorListItem(
    @SerializedName("CompanyName")
    var companyName: String?,
    @SerializedName("EvaluatorUserName")
    var evaluatorUserName: String?,
    @SerializedName("RoleNo")
    var roleNo: String?,
    @SerializedName("EmployeeName")
    var employeeName: String?,
    @SerializedName("Detail") var kpiEvaluatorDetail: List<KpiEvaluatorDetailItem>? = null
)
