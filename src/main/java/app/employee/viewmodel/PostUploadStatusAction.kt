/*
 * Queued callback that, when invoked, sets the held upload status Resource on
 * owner.outer.uploadStatusResult unchanged.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostUploadStatusAction(val owner: UploadStatusOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.uploadStatusResult.value = value
    }
}
