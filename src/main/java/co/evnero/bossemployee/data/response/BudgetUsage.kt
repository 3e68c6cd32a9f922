/*
 * Models one request that spends from a budget: amount, date, description, status, validation and
 * media path, all as strings. The budget it draws on is nested in budgetInfo.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Matches Budget field for field, except that it lacks employeeID, budgetID and budgetName, has no
 * defaults, and reaches budget details through budgetInfo. A budgetInfo can itself list usage rows
 * in budgetUsage, so the data can nest further.
 */
class BudgetUsage(
    @SerializedName("BudgetRequestNo") val  budgetRequestNo : String? ,
    @SerializedName("BudgetNo") val  budgetNo : String? ,

    @SerializedName("BudgetCategoryNo") val  budgetCategoryNo: String? ,
    @SerializedName("EmployeeNo") val  employeeNo: String? ,

    @SerializedName("BudgetAmount") val  budgetAmount: String? ,
    @SerializedName("ForDate") val  forDate: String? ,
    @SerializedName("Description") val  description: String?,
    @SerializedName("RequestStatusID") val  requestStatusID: String?,
    @SerializedName("MediaID") val  mediaID: String? ,
    @SerializedName("CreatedBy") val  createdBy: String? ,
    @SerializedName("CreatedOn") val  createdOn: String? ,
    @SerializedName("UpdateBy") val  updateBy: String? ,
    @SerializedName("UpdateOn") val  updateOn: String? ,
    @SerializedName("ValidatedBy") val  validatedBy : String? ,
    @SerializedName("ValidatedOn") val  validatedOn : String? ,
    @SerializedName("Remarks") val  remarks : String? ,
    @SerializedName("EmployeeName") val  employeeName : String? ,

    @SerializedName("BudgetCategoryName") val  budgetCategoryName : String? ,
    @SerializedName("FullMediaPath") val  fullMediaPath: String?,
    @SerializedName("BudgetInfo") val  budgetInfo: BudgetList?

)
