/*
 * Captures a file status Resource and, when run as a () -> Unit, assigns it to
 * owner.outer.fileStatusResult.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostFileStatusAction(val owner: FileStatusOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.fileStatusResult.value = value
    }
}
