/*
 * Zero-argument action that hands a status result to the status event of its owner's this$0
 * through pending.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.internal.Lambda

class PostStatusAction(val owner: StatusRepositoryImpl.StatusObserver, val result: Resource<*>) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        owner.`this$0`.status.pending(result)
    }
}
