/*
 * Relays a result from EmployeeActions.EmployeeLoad into its host's employeeEvent through pending,
 * nothing more.
 */
package app.employee.viewmodel

import app.ext.Resource
import kotlin.jvm.functions.Function0

class EmployeeRefreshAction(
    private val owner: EmployeeActions.EmployeeLoad,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.employeeEvent.pending(resource)
    }
}
