/*
 * Copies an upload-image Resource into the repository's uploadImageResult so that observers of
 * that event receive it.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.UploadImage
import kotlin.jvm.functions.Function0

class ClockingRequestResultAction(
    val owner: ClockingRequestRepository,
    val event: Resource<UploadImage>
) : Function0<Unit> {
    override fun invoke() {
        owner.uploadImageResult.setValue(event)
    }
}
