/*
 * A callback that, when invoked, posts its stored Resource to the owning scope's remote store.
 */
package app.employee.viewmodel

import app.ext.Resource

class RemoteDeleteAction(
    private val owner: ReloadScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.`$this`.`remoteStore`.postValue(entity)
    }
}
