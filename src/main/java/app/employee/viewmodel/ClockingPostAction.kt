/*
 * Copies one Resource into CashFlowCategoryViewModel.saveResult when invoked, with no checks on
 * its content.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class ClockingPostAction(
    val owner: CashFlowCategoryViewModel,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.saveResult.setValue(event)
    }
}
