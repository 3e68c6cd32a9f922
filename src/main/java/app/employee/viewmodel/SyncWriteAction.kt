/*
 * A callback that, when invoked, posts its stored Resource to the owning scope's remote store.
 */
package app.employee.viewmodel

import app.ext.Resource

class SyncWriteAction(
    private val owner: WriteScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.outer.remoteStore.postValue(entity)
    }
}
