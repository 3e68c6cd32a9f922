/*
 * Zero-argument action that hands a claim types result to the claimTypes event of its owner's
 * this$0 through pending.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.internal.Lambda

class PostClaimTypesAction(val owner: ClaimTypeRepositoryImpl.ClaimTypesObserver, val result: Resource<*>) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        owner.`this$0`.claimTypes.pending(result)
    }
}
