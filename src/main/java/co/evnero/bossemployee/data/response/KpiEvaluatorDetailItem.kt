/*
 * Models one KPI indicator entry for an evaluator as Gson parses it from JSON, binding each
 * property to the key named in its SerializedName annotation. Every field is a nullable, mutable
 * String, including the numeric-looking Target, Weight, Score and Value fields, so callers must
 * parse them before doing arithmetic.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use. Keys
 * absent from the JSON then keep the "" or null set below.
 */
data class KpiEvaluatorDetailItem(
    @SerializedName("KpiNo")
    var kpiNo: String? = "",
    @SerializedName("KpiEmployeeDetailNo")
    var kpiEmployeeDetailNo: String? = "",
    @SerializedName("KpiIndicatorNo")
    var kpiIndicatorNo: String? = "",
    @SerializedName("KpiEmployeeNo")
    var kpiEmployeeNo: String? = "",
    @SerializedName("EmployeeName")
    var employeeName: String? = null,
    @SerializedName("KpiIndicatorName")
    var kpiIndicatorName: String? = "",
    @SerializedName("Measurement")
    var measurement: String? = null,
    @SerializedName("EvaluatorUserName")
    var evaluatorUserName: String? = "",
    @SerializedName("CreatedOn")
    var createdOn: String? = "",
    @SerializedName("CreatedBy")
    var createdBy: String? = "",
    @SerializedName("UpdateBy")
    var updateBy: String? = null,
    @SerializedName("UpdateOn")
    var updateOn: String? = null,
    @SerializedName("RoleNo")
    var roleNo: String? = "",
    @SerializedName("Target")
    var target: String? = "",
    @SerializedName("Weight")
    var weight: String? = "",
    @SerializedName("DirectlyProportional")
    var directlyProportional: String? = null,
    @SerializedName("CompanyName")
    var companyName: String? = "",
    @SerializedName("Score")
    var score: String? = null,
    @SerializedName("Value")
    var value: String? = null
)
