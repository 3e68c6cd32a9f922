/*
 * Relays each logout status result from LoginOwner to authStatusLiveData, which getStatusUpdates
 * exposes to callers.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse
import kotlin.jvm.functions.Function0

class LoginRefreshAction(
    private val owner: EmployeeRepositoryImpl.LoginOwner,
    private val resource: Resource<StatusResponse>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.authStatusLiveData.pending(resource)
    }
}
