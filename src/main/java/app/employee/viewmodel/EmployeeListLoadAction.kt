/*
 * Relays an employee list result to the host's employeeListEvent, then, only when errorMessage is
 * null, stores the data cast to List<Employee>? in employeeCache; a success with null data stores
 * null.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.Employee
import kotlin.jvm.functions.Function0

class EmployeeListLoadAction(
    private val owner: EmployeeActions.EmployeeSync,
    private val resource: Resource<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.host.employeeListEvent.pending(resource)
        if (resource.errorMessage == null) {
            owner.host.employeeCache.setEmployees(resource.data as List<Employee>?)
        }
    }
}
