/*
 * Zero-argument action that hands a result to the statusUpdate event of its owner's this$0 through
 * pending.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.internal.Lambda

class PostStatusUpdateAction(val owner: StatusRepositoryImpl.StatusUpdateObserver, val result: Resource<*>) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        owner.`this$0`.statusUpdate.pending(result)
    }
}
