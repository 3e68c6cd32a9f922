/*
 * When invoked, copies one invoice-receipt result into the repository's generalResultLiveA;
 * ClientObserver builds and runs one per update.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class InvoiceClientAction(
    val owner: InvoiceRepository.ClientObserver,
    val resource: Resource<okhttp3.ResponseBody>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        owner.outer.generalResultLiveA.value = resource
    }
}
