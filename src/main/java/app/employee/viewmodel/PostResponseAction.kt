package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class PostResponseAction(
    private val owner: HistoryRepositoryImpl,
    private val result: Resource<*>?
) : Function0<Unit> {
    /**
     * Writes the result, null included, into owner.visits unchanged.
     */
    override fun invoke() {
        owner.visits.value = result
    }
}
