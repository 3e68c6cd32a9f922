/*
 * Models one spending request against a budget: amount, date, description, status, media path, and
 * who created, updated and validated it. Every value is kept as a string that callers must parse
 * themselves.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor, and code
 * can set just the fields it needs, for example Budget(budgetNo = x). The fields match BudgetUsage
 * without budgetInfo, plus employeeID, budgetID and budgetName, and all are read-only vals.
 */
class Budget(
    @SerializedName("BudgetRequestNo") val  budgetRequestNo : String? = null,
    @SerializedName("BudgetNo") val  budgetNo : String? = null,
    @SerializedName("BudgetCategoryNo") val  budgetCategoryNo : String? = null,
    @SerializedName("EmployeeNo") val  employeeNo : String? = null,
    @SerializedName("BudgetAmount") val  budgetAmount : String? = null,
    @SerializedName("ForDate") val  forDate : String? = null,
    @SerializedName("Description") val  description : String? = null,
    @SerializedName("RequestStatusID") val  requestStatusID : String? = null,
    @SerializedName("MediaID") val  mediaID : String? = null,
    @SerializedName("CreatedBy") val  createdBy : String? = null,
    @SerializedName("CreatedOn") val  createdOn : String? = null,
    @SerializedName("UpdateBy") val  updateBy : String? = null,
    @SerializedName("UpdateOn") val  updateOn : String? = null,
    @SerializedName("ValidatedBy") val  validatedBy : String? = null,
    @SerializedName("ValidatedOn") val  validatedOn : String? = null,
    @SerializedName("Remarks") val  remarks : String? = null,
    @SerializedName("EmployeeName") val  employeeName : String?= null,
    @SerializedName("EmployeeID") val  employeeID : String?= null,
    @SerializedName("BudgetCategoryName") val  budgetCategoryName : String? = null,
    @SerializedName("BudgetID") val  budgetID : String? = null,
    @SerializedName("BudgetName") val  budgetName : String? = null,
    @SerializedName("FullMediaPath") val  fullMediaPath : String? = null
)
