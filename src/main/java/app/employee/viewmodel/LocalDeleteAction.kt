/*
 * A callback that, when invoked, posts its stored Resource to the owning scope's local store.
 */
package app.employee.viewmodel

import app.ext.Resource

class LocalDeleteAction(
    private val owner: ClearScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.`$this`.`localStore`.postValue(entity)
    }
}
