/*
 * Sets the owner's outer statusEvent to the result, without checking it.
 */
package app.employee.viewmodel

import app.ext.Resource

class ForwardStatusAction(
    val owner: StatusEventObserver,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.outer.statusEvent.setValue(result)
    }
}
