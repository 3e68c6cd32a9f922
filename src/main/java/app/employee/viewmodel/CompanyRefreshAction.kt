/*
 * Relays a company load result from CompanyRepository.CompanyLoad into its host's companyEvent
 * through pending.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class CompanyRefreshAction(
    private val owner: CompanyRepository.CompanyLoad,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.companyEvent.pending(resource)
    }
}
