/*
 * Bundles the budget dashboard: budget rows, categories, a pending request count held as a string,
 * and error text under two separate keys, error and errors.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class BudgetDashboardResponse(
    @SerializedName("BudgetList") var budgetList: List<BudgetList>?,
    @SerializedName("PendingRequestCount") var pendingRequestCount:String?,
    @SerializedName("BudgetCategories") var budgetCategories:List<BudgetCategories>?,
    @SerializedName("error") var error:String?,
    @SerializedName("errors") var errors:String?
)
