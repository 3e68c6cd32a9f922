/*
 * Sets HomeRepositoryImpl.currentCompany to the given Company when invoked; the type guarantees
 * the value is non-null.
 */
package app.employee.viewmodel

import co.evnero.bossemployee.data.response.Company
import kotlin.jvm.functions.Function0

class CompanyPostAction(
    val owner: HomeRepositoryImpl,
    val company: Company
) : Function0<Unit> {
    override fun invoke() {
        owner.currentCompany.setValue(company)
    }
}
