/*
 * Sets the owner's outer officeEvent to the result, without checking it.
 */
package app.employee.viewmodel

import app.ext.Resource

class ForwardOfficeResultAction(
    val owner: OfficeResultObserver,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.outer.officeEvent.setValue(result)
    }
}
