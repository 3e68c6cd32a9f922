/*
 * Deferred callback that, when invoked, assigns the stored move status Resource to
 * owner.outer.moveResult.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostMoveAction(val owner: MoveOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.moveResult.value = value
    }
}
