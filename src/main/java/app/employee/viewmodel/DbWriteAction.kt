/*
 * A callback that, when invoked, posts its stored Resource to the owning scope's db store.
 */
package app.employee.viewmodel

import app.ext.Resource

class DbWriteAction(
    private val owner: DbScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.outer.dbStore.postValue(entity)
    }
}
