/*
 * Copies one Resource into TripViewModel.clockingResult when invoked, without inspecting its
 * content.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class TripClockingAction(
    val owner: TripViewModel,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.clockingResult.setValue(event)
    }
}
