/*
 * Holds a FileSharing Resource and, on invoke, sets it as the value of owner.outer.fileListResult.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.FileSharing

class PostFileListAction(val owner: FileListOwner, val value: Resource<FileSharing>) : () -> Unit {
    override fun invoke() {
        owner.outer.fileListResult.value = value
    }
}
