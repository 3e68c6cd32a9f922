/*
 * Names one budget category of a company, keyed by budgetCategoryNo, as listed in the budget
 * dashboard.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class BudgetCategories(

    @SerializedName("BudgetCategoryNo") val budgetCategoryNo : String?,
    @SerializedName("BudgetCategoryName") val budgetCategoryName : String?,
    @SerializedName("CompanyID") val companyID : String?

)
