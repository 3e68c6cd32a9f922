/*
 * Relays a ProfileActions.ProfileSave result into its host's profileSaveEvent through pending,
 * nothing more.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class PositionRefreshAction(
    private val owner: ProfileActions.ProfileSave,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.profileSaveEvent.pending(resource)
    }
}
