package app.employee.viewmodel

import app.ext.Resource

/**
 * This forwards the resource unchanged, errors included, to storageLiveData.
 */
class ObserveResultAction(val owner: AbsenceRepository, val resource: Resource<Any>) : () -> Unit {
    override fun invoke() {
        owner.storageLiveData.value = resource
    }
}
