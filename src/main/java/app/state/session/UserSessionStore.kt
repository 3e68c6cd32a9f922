/*
 * Implements UserSession with one SingleLiveEvent per value. Setters push the employee or company
 * into its event, and getters return that same event typed as read-only LiveData, so only this
 * class can publish. No copy is kept outside the events.
 */
package app.state.session

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

import app.ui.widget.SingleLiveEvent

class UserSessionStore : UserSession {
    private val employeeData = SingleLiveEvent<Employee>()
    private val companyData = SingleLiveEvent<Company>()

    override fun getEmployee(): LiveData<Employee> {
        return employeeData
    }

    /**
     * A null employee is passed on to the event unchanged.
     */
    override fun setEmployee(employee: Employee?) {
        employeeData.pending(employee)
    }

    override fun getCompany(): LiveData<Company> {
        return companyData
    }

    override fun setCompany(company: Company?) {
        companyData.pending(company)
    }

}
