/*
 * A callback that, when invoked, posts its stored Resource to the owning scope's cache store.
 */
package app.employee.viewmodel

import app.ext.Resource

class CacheUpdateAction(
    private val owner: CacheScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.outer.cacheStore.postValue(entity)
    }
}
