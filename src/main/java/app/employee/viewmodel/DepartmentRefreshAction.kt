/*
 * Relays a result from CompanyRepository.CompanyFetch into its host's companyFetchEvent through
 * pending, nothing more.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class DepartmentRefreshAction(
    private val owner: CompanyRepository.CompanyFetch,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.companyFetchEvent.pending(resource)
    }
}
