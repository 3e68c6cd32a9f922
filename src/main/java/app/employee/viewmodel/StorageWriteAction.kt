/*
 * A callback that, when invoked, posts its stored Resource to the owning scope's storage store.
 */
package app.employee.viewmodel

import app.ext.Resource

class StorageWriteAction(
    private val owner: StorageScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.outer.storageStore.postValue(entity)
    }
}
