/*
 * Sets HomeRepositoryImpl.currentEmployee to the given non-null Employee when invoked, with no
 * other side effects.
 */
package app.employee.viewmodel

import co.evnero.bossemployee.data.response.Employee
import kotlin.jvm.functions.Function0

class EmployeePostAction(
    val owner: HomeRepositoryImpl,
    val employee: Employee
) : Function0<Unit> {
    override fun invoke() {
        owner.currentEmployee.setValue(employee)
    }
}
