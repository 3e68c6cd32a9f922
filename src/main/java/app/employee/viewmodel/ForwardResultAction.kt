/*
 * Passes the result unchecked to the owner's outer resultEvent.
 */
package app.employee.viewmodel

import app.ext.Resource

class ForwardResultAction(
    val owner: ResultObserver,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.outer.resultEvent.setValue(result)
    }
}
