/*
 * Captures a sharing status Resource and, on invoke, publishes it as it is on
 * owner.outer.sharingResult.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostSharingAction(val owner: SharingOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.sharingResult.value = value
    }
}
