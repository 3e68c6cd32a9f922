/*
 * Publishes an update result to updateResult through pending, then calls reload and refresh on the
 * owner's this$0, in that order.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.internal.Lambda

class UpdateThenReloadAction(val owner: ClaimTypeRepositoryImpl.UpdateObserver, val result: Resource<*>) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        owner.`this$0`.updateResult.pending(result)
        owner.`this$0`.reload()
        owner.`this$0`.refresh()
    }
}
