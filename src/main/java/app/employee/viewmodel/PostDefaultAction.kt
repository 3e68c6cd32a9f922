/*
 * Zero-argument action that hands a result to the defaultResult event of its owner's this$0
 * through pending.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.internal.Lambda

class PostDefaultAction(val owner: ClaimListRepositoryImpl.DefaultObserver, val result: Resource<*>) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        owner.`this$0`.defaultResult.pending(result)
    }
}
