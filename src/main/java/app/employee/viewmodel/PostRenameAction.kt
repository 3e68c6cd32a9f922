/*
 * When run, it sets owner.outer.renameResult to the rename status Resource given at construction.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse

class PostRenameAction(val owner: RenameOwner, val value: Resource<StatusResponse>) : () -> Unit {
    override fun invoke() {
        owner.outer.renameResult.value = value
    }
}
