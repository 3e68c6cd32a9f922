/*
 * Copies one Resource into CashFlowCategoryViewModel.statusResult when invoked, with no checks.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class LoginStatusAction(
    val owner: CashFlowCategoryViewModel,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.statusResult.setValue(event)
    }
}
