/*
 * Relays a result from CompanyRepository.CompanyUpdate into its host's companyUpdateEvent through
 * pending, nothing more.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class DivisionRefreshAction(
    private val owner: CompanyRepository.CompanyUpdate,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.companyUpdateEvent.pending(resource)
    }
}
