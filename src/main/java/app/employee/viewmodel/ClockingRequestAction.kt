/*
 * Republishes a status Resource on the repository. If the Resource has no error message and a
 * company ID is stored, it then asks the data source to reload clocking requests for that ID.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse
import kotlin.jvm.functions.Function0

class ClockingRequestAction(
    val owner: ClockingRequestRepository,
    val event: Resource<StatusResponse>
) : Function0<Unit> {
    override fun invoke() {
        owner.statusResult.setValue(event)
        if (event.errorMessage == null && owner.currentCompanyId != null) {
            owner.clockingDataSource.loadClockingRequests(owner.currentCompanyId!!)
        }
    }
}
