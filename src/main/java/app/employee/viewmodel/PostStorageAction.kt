/*
 * Publishes a storage result to storage through pending, then calls loadStorage and loadCount on
 * the same this$0, in that order.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.internal.Lambda

class PostStorageAction(val owner: StorageRepositoryImpl.StorageObserver, val result: Resource<*>) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        owner.`this$0`.storage.pending(result)
        owner.`this$0`.loadStorage()
        owner.`this$0`.loadCount()
    }
}
