/*
 * Publishes a storage-left result to ClockingRepository, and caches its data in PrefStore only
 * when the result carries no error message.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StorageLeft

class StorageLeftAction(val owner: ClockingRepository, val result: Resource<StorageLeft>) : () -> Unit {
    override fun invoke() {
        owner.storageLeftResults.value = result
        if (result.errorMessage == null) {
            owner.localStorage.storageLeft = result.data
        }
    }
}
