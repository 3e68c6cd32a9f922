/*
 * Zero-argument action that hands a claim list result to the claimList event of its owner's this$0
 * through pending.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.internal.Lambda

class PostClaimListAction(val owner: ClaimListRepositoryImpl.ClaimListObserver, val result: Resource<*>) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        owner.`this$0`.claimList.pending(result)
    }

}
