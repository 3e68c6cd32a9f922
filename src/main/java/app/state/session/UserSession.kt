/*
 * Shares the current employee and company: setters accept nullable values, and getters expose them
 * as LiveData for observers.
 */
package app.state.session

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

interface UserSession {
    fun getEmployee(): LiveData<Employee>
    fun setEmployee(employee: Employee?)
    fun getCompany(): LiveData<Company>
    fun setCompany(company: Company?)
}
