/*
 * Copies a nullable offline flag into the owning ToolsViewModel's offlineStatus event when
 * invoked.
 */
package app.employee.viewmodel

import kotlin.jvm.functions.Function0

class OfflineStatusAction(
    private val owner: ToolsViewModel,
    private val offline: Boolean?
) : Function0<Unit> {
    override fun invoke() {
        owner.offlineStatus.value = offline
    }
}
