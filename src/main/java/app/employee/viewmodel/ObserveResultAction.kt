/*
 * When invoked, forwards a storage-left resource to AbsenceRepository's storageLiveData.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StorageLeft

class ObserveResultAction(val owner: AbsenceRepository, val resource: Resource<StorageLeft>) : () -> Unit {
    override fun invoke() {
        owner.storageLiveData.value = resource
    }
}
