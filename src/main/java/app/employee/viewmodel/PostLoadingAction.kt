/*
 * When invoked, publishes the held StatusResponse Resource on owner.outer.loadingResult. It is a
 * status Resource, not a Boolean flag.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostLoadingAction(val owner: LoadingOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.loadingResult.value = value
    }
}
