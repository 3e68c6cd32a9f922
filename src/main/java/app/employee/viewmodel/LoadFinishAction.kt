/*
 * When invoked, sets owner.outer.loadLive to the resource, then calls updateLoading and then
 * finishLoading on that same object, in that order.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LoadFinishAction(
    val owner: LoadFinishOwner,
    val resource: Resource<*>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        owner.outer.loadLive.value = resource
        owner.outer.updateLoading()
        owner.outer.finishLoading()
    }
}
