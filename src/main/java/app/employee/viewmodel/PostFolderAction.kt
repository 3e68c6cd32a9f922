/*
 * Queued callback that, when called, sets the held folder status Resource on
 * owner.outer.folderResult.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostFolderAction(val owner: FolderOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.folderResult.value = value
    }
}
