package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.AbsenceReason

/**
 * Passes the absence reasons result on unchanged to the repository's absenceReasonsLiveData.
 */
class AbsenceReasonsAction(val owner: AbsenceRepository, val resource: Resource<List<AbsenceReason>>) : () -> Unit {
    override fun invoke() {
        owner.absenceReasonsLiveData.value = resource
    }
}
