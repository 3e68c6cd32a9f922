/*
 * On invoke, writes the same FileSharing Resource to two streams, sharedFilesResult and then
 * shareFilesResult, so observers of either one receive it.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.FileSharing

class PostFileSharingAction(val owner: FileSharingOwner, val value: Resource<FileSharing>) : () -> Unit {
    override fun invoke() {
        owner.outer.sharedFilesResult.value = value
        owner.outer.shareFilesResult.value = value
    }
}
