/*
 * Gson model that splits budget usage records into pending, approved and rejected lists, any of
 * which may be null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class BudgetUsageResponse(
        @SerializedName("Pending") var pending: List<BudgetUsage>?,
        @SerializedName("Approved") var approved: List<BudgetUsage>?,
        @SerializedName("Rejected") var rejected: List<BudgetUsage>?
)
