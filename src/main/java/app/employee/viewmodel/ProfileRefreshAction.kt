/*
 * Relays a ProfileActions.ProfileLoad result into its host's profileLoadEvent through pending,
 * nothing more.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class ProfileRefreshAction(
    private val owner: ProfileActions.ProfileLoad,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.profileLoadEvent.pending(resource)
    }
}
