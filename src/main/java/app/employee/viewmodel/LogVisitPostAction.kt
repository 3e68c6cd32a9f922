/*
 * Relays a log-visit Resource into VisitRepository.logVisitResult, which getLogVisitResult hands
 * to observers.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.LogVisitResponse
import kotlin.jvm.functions.Function0

class LogVisitPostAction(
    val owner: VisitRepository,
    val event: Resource<LogVisitResponse>
) : Function0<Unit> {
    override fun invoke() {
        owner.logVisitResult.setValue(event)
    }
}
