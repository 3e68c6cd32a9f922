/*
 * A () -> Unit carrying a status Resource; running it publishes that Resource on
 * owner.outer.liveStatusResult unchanged.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostLiveStatusAction(val owner: LiveStatusOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.liveStatusResult.value = value
    }
}
