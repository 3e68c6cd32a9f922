/*
 * Copies one Resource into EventViewModel.eventResult when invoked, without inspecting it.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class EventPostAction(
    val owner: EventViewModel,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.eventResult.setValue(event)
    }
}
