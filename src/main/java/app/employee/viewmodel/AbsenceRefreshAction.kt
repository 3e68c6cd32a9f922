package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Forwards a status result and, on success, reloads the absences.
 */
class AbsenceRefreshAction(
    val owner: AbsenceRepository,
    val result: Resource<StatusResponse>
) : Function0<Unit> {
    override fun invoke() {
        // Forwarded even on failure.
        owner.statusEvent.setValue(result)
        if (result.errorMessage == null) {
            // Throws if no token is stored; the repository catches and logs it.
            owner.absenceDataSource.fetchAbsences(owner.getToken()!!)
        }
    }
}
