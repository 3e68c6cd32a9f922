/*
 * Copies one Resource into AssessmentViewModel.sessionResult when invoked, without inspecting its
 * content.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class SessionPostAction(
    val owner: AssessmentViewModel,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.sessionResult.setValue(event)
    }
}
