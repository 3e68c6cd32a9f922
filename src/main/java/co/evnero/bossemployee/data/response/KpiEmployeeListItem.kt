/*
 * Holds one employee's KPI entry as read from a JSON response, with each SerializedName mapping a
 * PascalCase key such as "EvaluatorList" onto a Kotlin property, and the evaluators arriving as a
 * nested list of KpiEvaluatorListItem.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor: keys missing from the
 * JSON keep their declared defaults, while an explicit JSON null still sets null. TotalScore and
 * IsMale are typed as strings, so callers must convert them.
 */
data class KpiEmployeeListItem(

    @SerializedName("KpiNo")
    var kpiNo                  : String?          = "",

    @SerializedName("KpiEmployeeNo")
    var kpiEmployeeNo          : String?          = "",

    @SerializedName("EmployeeID")
    var employeeID             : String?          = "",

    @SerializedName("EmployeeName")
    var employeeName           : String?          = "",

    @SerializedName("EmployeeNo")
    var employeeNo             : String?          = "",

    @SerializedName("CreatedBy")
    var createdBy              : String?          = "",

    @SerializedName("CreatedOn")
    var createdOn              : String?          = "",

    @SerializedName("UpdateBy")
    var updateBy               : String?          = null,

    @SerializedName("UpdateOn")
    var updateOn               : String?          = null,

    @SerializedName("TotalScore")
    var totalScore             : String?          = null,

    @SerializedName("FullMediaPath")
    var fullMediaPath          : String?          = null,

    @SerializedName("IconID")
    var iconID                 : String?          = "",

    @SerializedName("IsMale")
    var isMale                 : String?          = "",

    @SerializedName("EvaluatorList")
    var kpiEvaluatorList       : List<KpiEvaluatorListItem?>? = null

)
