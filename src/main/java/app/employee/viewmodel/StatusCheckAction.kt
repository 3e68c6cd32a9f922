/*
 * Always republishes the status Resource. Only when it carries no error message and its response
 * error code is "0" does it call processNextOfflineClocking, so the next step follows only a
 * success.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.StatusResponse
import kotlin.jvm.functions.Function0

class StatusCheckAction(
    val owner: HomeRepositoryImpl,
    val event: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.statusResult.setValue(event)
        if (event.errorMessage == null) {
            val statusResponse: StatusResponse? = event.data as StatusResponse?
            if (statusResponse != null && statusResponse.error == "0") {
                owner.processNextOfflineClocking()
            }
        }
    }
}
