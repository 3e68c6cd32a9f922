/*
 * Splits budgets into valid and void lists, both of the same BudgetList type.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class BudgetRequestResponse(
    @SerializedName("ValidBudget") var validBudget:List<BudgetList>?,
    @SerializedName("VoidBudget")var voidBudget:List<BudgetList>?
)
