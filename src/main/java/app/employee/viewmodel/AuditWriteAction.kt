/*
 * A callback that, when invoked, posts its stored Resource to the owning scope's audit store.
 */
package app.employee.viewmodel

import app.ext.Resource

class AuditWriteAction(
    private val owner: AuditScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.outer.auditStore.postValue(entity)
    }
}
