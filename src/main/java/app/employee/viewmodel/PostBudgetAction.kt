/*
 * A () -> Unit that, when run, publishes the held budget status Resource on
 * owner.outer.budgetResult.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostBudgetAction(val owner: BudgetOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.budgetResult.value = value
    }
}
