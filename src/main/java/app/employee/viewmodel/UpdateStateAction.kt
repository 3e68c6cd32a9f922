package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.InvoicePackage

/**
 * Any resource type is forwarded unchanged to invoicePackages; the cast is unchecked.
 */
class UpdateStateAction(val owner: HomeRepositoryImpl, val resource: Resource<*>): () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        owner.invoicePackages.value = resource as Resource<MutableList<InvoicePackage?>?>
    }
}
