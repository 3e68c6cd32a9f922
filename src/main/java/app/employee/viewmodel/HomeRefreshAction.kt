/*
 * Relays the reload result, then calls reloadHome and syncAll on the host in that order, even for
 * an error result.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class HomeRefreshAction(
    private val owner: SyncActions.Reload,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.reloadEvent.pending(resource)
        owner.host.reloadHome()
        owner.host.syncAll()
    }
}
