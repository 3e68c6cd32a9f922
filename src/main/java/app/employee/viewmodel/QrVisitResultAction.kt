/*
 * Relays a QR-code visit Resource into VisitRepository.qrCodeResult, the LiveData returned by
 * getQrCodeVisit.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.QrCodeVisitResponse
import kotlin.jvm.functions.Function0

class QrVisitResultAction(
    val owner: VisitRepository,
    val event: Resource<QrCodeVisitResponse>
) : Function0<Unit> {
    override fun invoke() {
        owner.qrCodeResult.setValue(event)
    }
}
