/*
 * When invoked, stores a nullable visit-list Resource in the owning HistoryRepositoryImpl's visits
 * field, passing null through unchanged.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.VisitResponse
import kotlin.jvm.functions.Function0

class PostResponseAction(
    private val owner: HistoryRepositoryImpl,
    private val result: Resource<List<VisitResponse>>?
) : Function0<Unit> {
    override fun invoke() {
        owner.visits.value = result
    }
}
