/*
 * Models one allocated budget: its amount, effective and expiry dates, void flag and used amount,
 * all as strings, plus the usage requests charged against it.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * budgetUsage holds BudgetUsage rows, and each BudgetUsage can carry a BudgetList in budgetInfo,
 * so the two types can nest inside each other. No parameter has a default, so code that builds one
 * directly must pass every field.
 */
class BudgetList(
    @SerializedName("BudgetNo") val  budgetNo : String? ,
    @SerializedName("BudgetID") val  budgetID : String? ,

    @SerializedName("EmployeeNo") val  employeeNo: String? ,
    @SerializedName("CompanyID") val  companyID: String? ,

    @SerializedName("BudgetCategoryNo") val  budgetCategoryNo: String? ,
    @SerializedName("BudgetAmount") val  budgetAmount: String? ,
    @SerializedName("EffectiveDate") val  effectiveDate: String? ,
    @SerializedName("ExpiredDate") val  expiredDate: String?,
    @SerializedName("IsVoid") val  isVoid: String?,
    @SerializedName("Remarks") val  remarks: String? ,
    @SerializedName("CreatedBy") val  createdBy : String? ,
    @SerializedName("CreatedOn") val  createdOn : String? ,
    @SerializedName("UpdateBy") val  updateBy : String? ,
    @SerializedName("UpdateOn") val  updateOn : String? ,
    @SerializedName("BudgetName") val  budgetName: String? ,
    @SerializedName("EmployeeName") val  employeeName : String? ,
    @SerializedName("BudgetCategoryName") val  budgetCategoryName : String? ,
    @SerializedName("UsedAmount") val  usedAmount : String? ,
    @SerializedName("BudgetUsage") val  budgetUsage: List<BudgetUsage>?
)
