/*
 * Pushes one Resource into TripViewModel.branchResult when invoked, without inspecting it.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class BranchPostAction(
    val owner: TripViewModel,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.branchResult.setValue(event)
    }
}
