/*
 * Sets the owner's outer loginEvent to the result, without checking it.
 */
package app.employee.viewmodel

import app.ext.Resource

class ForwardLoginResultAction(
    val owner: LoginResultObserver,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.outer.loginEvent.setValue(result)
    }
}
