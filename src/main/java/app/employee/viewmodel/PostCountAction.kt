/*
 * Publishes a count result to count through pending, then calls loadStorage and loadCount on the
 * same this$0, in that order.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.internal.Lambda

class PostCountAction(val owner: StorageRepositoryImpl.CountObserver, val result: Resource<*>) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        owner.`this$0`.count.pending(result)
        owner.`this$0`.loadStorage()
        owner.`this$0`.loadCount()
    }
}
