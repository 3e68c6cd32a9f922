package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.UploadImage

/**
 * Passes the upload-image result on unchanged to the repository's uploadLiveData.
 */
class AbsenceUploadImageAction(val owner: AbsenceRepository, val resource: Resource<UploadImage>) : () -> Unit {
    override fun invoke() {
        owner.uploadLiveData.value = resource
    }
}
