/*
 * When invoked, stores the given resource, whatever its payload type, in
 * owner.outer.localSyncLive.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LocalSyncAction(
    val owner: LocalSyncOwner,
    val resource: Resource<*>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        owner.outer.localSyncLive.value = resource
    }
}
