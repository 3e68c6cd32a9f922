package app.employee.viewmodel

import androidx.lifecycle.Observer
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Employee

/**
 * Employee load and employee list results; a successful list is also stored in employeeCache.
 */
interface EmployeeActions {
    val employeeEvent: SingleLiveEvent<Resource<*>>
    val employeeListEvent: SingleLiveEvent<Resource<*>>
    val employeeCache: EmployeeCache

    /** Keeps the last employee list received. */
    interface EmployeeCache {
        fun setEmployees(employees: List<Employee>?)
    }

    /** Hands each result to EmployeeRefreshAction, which posts it on employeeEvent. */
    class EmployeeLoad(val host: EmployeeActions) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                EmployeeRefreshAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Hands each result to EmployeeListLoadAction, which posts it on employeeListEvent and caches the list. */
    class EmployeeSync(val host: EmployeeActions) : Observer<Resource<*>> {
        override fun onChanged(value: Resource<*>) {
            try {
                EmployeeListLoadAction(this, value).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
