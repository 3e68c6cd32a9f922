/*
 * A () -> Unit whose invocation writes the captured StatusResponse Resource into
 * owner.outer.statusResult.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostStatusAction2(val owner: StatusOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.statusResult.value = value
    }
}
