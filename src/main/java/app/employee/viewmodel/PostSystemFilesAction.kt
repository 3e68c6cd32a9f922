/*
 * Holds a SystemFiles Resource and, when called, publishes it on owner.outer.systemFilesResult
 * without change.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.SystemFiles

class PostSystemFilesAction(val owner: SystemFilesOwner, val value: Resource<SystemFiles>) : () -> Unit {
    override fun invoke() {
        owner.outer.systemFilesResult.value = value
    }
}
