/*
 * Copies one Resource into HomeRepositoryImpl.submitResult when invoked, with no checks on it.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class StatusPostAction(
    val owner: HomeRepositoryImpl,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.submitResult.setValue(event)
    }
}
