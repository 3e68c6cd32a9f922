package app.employee.viewmodel

import app.ext.Resource

/**
 * Any resource type is forwarded unchanged to invoicePackages.
 */
class UpdateStateAction(val owner: HomeRepositoryImpl, val resource: Resource<*>): () -> Unit {
    override fun invoke() {
        owner.invoicePackages.value = resource
    }
}
