/*
 * When invoked, assigns the given nullable budget-request Resource to the owning BudgetViewModel's
 * requestResponse event; BudgetViewModel's init does this for the getBudgetRequest stream.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import kotlin.jvm.functions.Function0

class RequestResponseAction(
    private val owner: BudgetViewModel,
    private val result: Resource<BudgetRequestResponse>?
) : Function0<Unit> {
    override fun invoke() {
        owner.requestResponse.value = result
    }
}
