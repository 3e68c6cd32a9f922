/*
 * Deferred callback: invoking it sets the stored copy status Resource on owner.outer.copyResult
 * unchanged.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostCopyAction(val owner: CopyOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.copyResult.value = value
    }
}
