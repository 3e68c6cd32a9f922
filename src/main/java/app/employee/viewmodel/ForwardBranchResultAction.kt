/*
 * Sets the owner's outer branchEvent to the result, without checking it.
 */
package app.employee.viewmodel

import app.ext.Resource

class ForwardBranchResultAction(
    val owner: BranchResultObserver,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.outer.branchEvent.setValue(result)
    }
}
