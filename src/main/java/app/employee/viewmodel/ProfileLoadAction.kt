/*
 * Relays a ProfileActions.ProfileCheck result into its host's profileCheckEvent through pending,
 * nothing more.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class ProfileLoadAction(
    private val owner: ProfileActions.ProfileCheck,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.profileCheckEvent.pending(resource)
    }
}
