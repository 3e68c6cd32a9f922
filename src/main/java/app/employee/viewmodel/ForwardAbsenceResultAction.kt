/*
 * Sets the owner's outer absenceEvent to the result, without checking it.
 */
package app.employee.viewmodel

import app.ext.Resource

class ForwardAbsenceResultAction(
    val owner: AbsenceResultObserver,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.outer.absenceEvent.setValue(result)
    }
}
