/*
 * Invoked later, it pushes the captured FileDetails Resource into owner.outer.fileDetailsResult as
 * it is.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.FileDetails

class PostFileDetailsAction(val owner: FileDetailsOwner, val value: Resource<FileDetails>) : () -> Unit {
    override fun invoke() { owner.outer.fileDetailsResult.value = value }
}
