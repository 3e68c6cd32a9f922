/*
 * Relays a branch sync result from SyncActions.Sync into its host's syncEvent through pending.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class BranchRefreshAction(
    private val owner: SyncActions.Sync,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.syncEvent.pending(resource)
    }
}
