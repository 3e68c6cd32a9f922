package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.AbsenceList

/**
 * Passes the absence list result on unchanged to the repository's absenceListLiveData.
 */
class AbsenceListAction(val owner: AbsenceRepository, val resource: Resource<AbsenceList>) : () -> Unit {
    override fun invoke() {
        owner.absenceListLiveData.value = resource
    }
}
