/*
 * Relays the refresh result, then runs syncEmployee, syncAll and refreshBranches on the host in
 * turn, error results included.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class HomeSyncAction(
    private val owner: SyncActions.Refresh,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.refreshEvent.pending(resource)
        owner.host.syncEmployee()
        owner.host.syncAll()
        owner.host.refreshBranches()
    }
}
