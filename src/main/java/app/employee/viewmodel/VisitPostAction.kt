/*
 * Copies one Resource into TripViewModel.visitResult when invoked, with no checks.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class VisitPostAction(
    val owner: TripViewModel,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.visitResult.setValue(event)
    }
}
