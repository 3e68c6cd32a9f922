/*
 * Relays a clocking request list to the host's clockingRequestsResult first; only when
 * errorMessage is null does it then touch the home state, so failures leave home data alone.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.ClockingRequestList
import kotlin.jvm.functions.Function0

class HomeDataLoadAction(
    private val owner: ClockingRequestRepository.HomeLoad,
    private val resource: Resource<ClockingRequestList>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.clockingRequestsResult.pending(resource)
        if (resource.errorMessage == null) {
            // Sets the current home data again unchanged, so homeData observers fire again.
            val data = owner.host.homeModel.getHomeData().value
            owner.host.homeModel.setHomeData(data)
        }
    }
}
