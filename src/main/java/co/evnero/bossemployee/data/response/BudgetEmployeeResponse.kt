/*
 * Pairs one employee with their budget rows; employeeName is the only field declared non-null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class BudgetEmployeeResponse(
    @SerializedName("EmployeeNo")
    var employeeNo:String?,
    @SerializedName("EmployeeName")
    var employeeName:String,
    @SerializedName("BudgetList")
    var budgetList:List<BudgetList>?
)
